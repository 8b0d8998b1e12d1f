/*
 * Mutable holder for the fields a login, third-party login or account binding may send: user name
 * and password, a push token, one field for each of three third-party providers, a validation
 * code, and a nickname and avatar. Only the implicit no-argument constructor exists, so callers
 * fill it through setters, and any field left unset stays null.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 登录 / 第三方登录 / 绑定账号
 */
public class LoginParam {

    private String userName;
    private String password;
    private String pushToken;
    /**
     * The three provider fields are independent; nothing here enforces that only one of them is
     * set.
     */
    private String weChatLogin;
    private String qqLogin;
    private String microBlogLogin;
    private String validCode;
    private String nickName;
    private String avatar;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stored exactly as given; no hashing or checking happens in this class.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getWeChatLogin() {
        return weChatLogin;
    }

    public void setWeChatLogin(String weChatLogin) {
        this.weChatLogin = weChatLogin;
    }

    public String getQqLogin() {
        return qqLogin;
    }

    public void setQqLogin(String qqLogin) {
        this.qqLogin = qqLogin;
    }

    public String getMicroBlogLogin() {
        return microBlogLogin;
    }

    public void setMicroBlogLogin(String microBlogLogin) {
        this.microBlogLogin = microBlogLogin;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
