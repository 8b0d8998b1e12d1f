/*
 * Carries a post id fixed at construction; the getter is its only accessor, so the value cannot
 * change afterwards.
 */
package com.obdedex.civilizationjn.net.event;

/**
 * 我的发布点赞，communityId 为帖子 id
 */
public class MyRecommentLikeEvent {

    private String communityId;

    public MyRecommentLikeEvent(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityId() {
        return communityId;
    }

}
