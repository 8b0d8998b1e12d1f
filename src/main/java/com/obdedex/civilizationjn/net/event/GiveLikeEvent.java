/*
 * Carries one comment id, set once by the constructor and read through the only getter.
 */
package com.obdedex.civilizationjn.net.event;

/**
 * 评论点赞，topId 为评论 id
 */
public class GiveLikeEvent {

    private String topId;

    public GiveLikeEvent(String topId) {
        this.topId = topId;
    }

    public String getTopId() {
        return topId;
    }

}
