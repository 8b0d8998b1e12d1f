/*
 * Pairs an activity id with a check-in or check-out type string; both are fixed by the constructor
 * and have no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 活动签到 / 签退，type: checkIn / checkOut
 */
public class ActivityCheckInParam {

    private String activityId;
    private String type;

    public ActivityCheckInParam(String activityId, String type) {
        this.activityId = activityId;
        this.type = type;
    }
}
