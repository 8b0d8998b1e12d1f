/*
 * Carries one activity id, set by the constructor and read through the only getter; there is no
 * setter.
 */
package com.obdedex.civilizationjn.net.event;

/**
 * 文明实践活动报名，activityId 为活动 id
 */
public class CivilizationPraActEvent {

    private String activityId;

    public CivilizationPraActEvent(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

}
