/*
 * Pairs a map LatLng with an address string; the coordinate is fixed at construction, while the
 * address can be replaced through setAddress.
 */
package com.obdedex.civilizationjn.net.event;

import com.amap.api.maps2d.model.LatLng;

/**
 * 选择求助地址：坐标和地址
 */
public class ChoiceAddressEvent {

    private LatLng latLng;
    private String address;

    public ChoiceAddressEvent(LatLng latLng, String address) {
        this.latLng = latLng;
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
