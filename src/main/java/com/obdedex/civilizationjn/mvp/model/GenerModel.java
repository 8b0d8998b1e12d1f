/*
 * Carries only a return code and a message, both read-only and null until filled from outside
 * these members.
 */
package com.obdedex.civilizationjn.mvp.model;

/**
 * 通用返回：只有 returnCode 和 msg
 */
public class GenerModel {

    private String returnCode;
    private String msg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

}
