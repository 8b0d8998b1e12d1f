/*
 * Mutable holder for a password change, filled through setters after the no-argument constructor;
 * neither value is checked or transformed here, so both are stored exactly as given.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 修改密码：password 为旧密码，newPassword 为新密码
 */
public class UpdatePasswordParam {

    private String password;
    private String newPassword;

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
}
