/*
 * Holds one activity id, set in the constructor, with no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 活动点赞
 */
public class ActivityLikeParam {

    private String activityId;

    public ActivityLikeParam(String activityId) {
        this.activityId = activityId;
    }

}
