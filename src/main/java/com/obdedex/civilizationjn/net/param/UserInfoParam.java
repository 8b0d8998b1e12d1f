/*
 * Mutable holder for a user profile: id, avatar, nickname and real name, birthday, a sex code,
 * email and two messaging account fields. Every field is a string, set through its setter after
 * the no-argument constructor and null until set.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 获取 / 修改用户信息，sex "1" 男 "2" 女
 */
public class UserInfoParam {

    /**
     * Identifies whose profile this is; the other fields describe that user.
     */
    private String id;
    private String avatar;
    private String nickName;
    private String realName;
    private String birthday;
    /**
     * Sex is kept as a string code, not an enum, so any value passes through unchecked.
     */
    private String sex;
    private String email;
    private String qq;
    private String weChat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }
}
