/*
 * Mutable holder shared by registration and password recovery: a phone number, a password, a new
 * password and a validation code, each set through its setter. Which of password and newPassword a
 * flow fills is left to the caller, and unset fields stay null.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 注册 / 找回密码
 */
public class RegisterParam {

    private String phoneNumber;
    private String password;
    private String newPassword;
    private String validCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
