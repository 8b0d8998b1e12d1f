/*
 * Carries only a return code and a message, both read-only and null until filled from outside
 * these members.
 */
package com.obdedex.civilizationjn.mvp.model;

/**
 * 获取验证码返回
 */
public class VerificationCodeModel {

    private String returnCode;
    private String msg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

}
