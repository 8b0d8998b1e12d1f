/*
 * Wraps one phone number, fixed at construction, with no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 志愿者注册获取验证码
 */
public class SendCodeParam {

    private String phoneNumber;

    public SendCodeParam(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
