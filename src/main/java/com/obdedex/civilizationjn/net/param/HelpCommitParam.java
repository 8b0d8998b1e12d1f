/*
 * Wraps one offer id, fixed at construction; the class exposes no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 相助完成
 */
public class HelpCommitParam {

    private String offerId;

    public HelpCommitParam(String offerId) {
        this.offerId = offerId;
    }

}
