/*
 * Wraps one phone number, fixed at construction, with no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 获取验证码
 */
public class VerifycationCodeParam {

    private String phoneNumber;

    public VerifycationCodeParam(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
