/*
 * Carries one activity id as the payload of a like action; the id is fixed at construction and has
 * no setter.
 */
package com.obdedex.civilizationjn.net.event;

/**
 * 活动海选点赞，activityId 为活动 id
 */
public class ActivityAuditionLikeEvent {

    private String activityId;

    public ActivityAuditionLikeEvent(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

}
