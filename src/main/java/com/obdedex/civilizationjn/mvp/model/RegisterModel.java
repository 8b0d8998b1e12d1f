/*
 * Carries only a return code and a message; both are read-only and null until filled from outside
 * these members.
 */
package com.obdedex.civilizationjn.mvp.model;

/**
 * 注册 / 找回密码 / 修改密码返回
 */
public class RegisterModel {

    private String returnCode;
    private String msg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

}
