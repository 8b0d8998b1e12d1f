/*
 * Mutable holder for a help request: description, address, detailed address, an urgency flag
 * string, and latitude and longitude. It is filled through setters after the no-argument
 * constructor, and the string fields stay null until set.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 发布求助，urgent "1" 紧急 "0" 不紧急
 */
public class PostHelpMessageParam {

    private String description;
    private String address;
    private String detailedAd;
    private String urgent;
    /**
     * The coordinates are primitive doubles, so an unset position reads as 0.0 rather than null
     * and cannot be told apart from a real zero.
     */
    private double latitude;
    private double longitude;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailedAd() {
        return detailedAd;
    }

    public void setDetailedAd(String detailedAd) {
        this.detailedAd = detailedAd;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
