/*
 * Wraps one street id, fixed at construction, with no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 按街道获取实践站
 */
public class SiteByStreetIdParam {

    private String streetId;

    public SiteByStreetIdParam(String streetId) {
        this.streetId = streetId;
    }
}
