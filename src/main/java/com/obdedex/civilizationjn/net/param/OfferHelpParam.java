/*
 * Wraps one offer id, fixed at construction, with no getters or setters.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 接受求助
 */
public class OfferHelpParam {

    private String offerId;

    public OfferHelpParam(String offerId) {
        this.offerId = offerId;
    }

}
