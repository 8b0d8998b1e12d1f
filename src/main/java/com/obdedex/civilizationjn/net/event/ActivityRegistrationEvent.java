/*
 * Holds one activity id that is set in the constructor and never changed, since there is no
 * setter.
 */
package com.obdedex.civilizationjn.net.event;

/**
 * 活动报名，也作为报名请求的参数 {"activityId"}
 */
public class ActivityRegistrationEvent {

    private String activityId;

    public ActivityRegistrationEvent(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

}
