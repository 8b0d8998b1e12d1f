/*
 * Holds a login or user-info response with a single DataBean user rather than a list. The wrapper
 * exposes getters only, so returnCode, msg and data are null until filled from outside. The user
 * record keeps account, profile, contact and scoring fields. Most have setters so a profile can be
 * edited in place, while level, integral, duration and authenticateType are read-only. DataBean is
 * Serializable, so the user record can go through Java serialization on its own.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;

/**
 * 登录 / 用户信息，sex 1 男 2 女
 */
public class LoginModel {

    private String returnCode;
    private String msg;
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String userName;
        /**
         * Non-transient, so it is included whenever the DataBean goes through Java serialization.
         */
        private String password;
        private String nickName;
        private String avatar;
        private String userType;
        private String level;
        /**
         * level, integral and duration are strings with no setters, so they keep the values the
         * record arrived with; any arithmetic on them needs parsing first.
         */
        private String integral;
        private String duration;
        /**
         * Primitive int, so a record without a sex value reads 0, which is neither of the two
         * codes named in the class comment.
         */
        private int sex;
        private String phoneNumber;
        /**
         * Read-only like level, so an authentication type can only arrive with the record itself.
         */
        private String authenticateType;
        private String birthday;
        private String realName;
        private String email;
        private String qq;
        private String weChat;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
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

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getLevel() {
            return level;
        }

        public String getIntegral() {
            return integral;
        }

        public String getDuration() {
            return duration;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getAuthenticateType() {
            return authenticateType;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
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
}
