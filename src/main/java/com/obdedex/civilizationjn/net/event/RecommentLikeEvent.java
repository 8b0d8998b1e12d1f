/*
 * Carries one post id fixed at construction and read only through its getter; no setter exists.
 */
package com.obdedex.civilizationjn.net.event;

/**
 * 帖子点赞，也作为点赞请求的参数 {"communityId"}
 */
public class RecommentLikeEvent {

    private String communityId;

    public RecommentLikeEvent(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityId() {
        return communityId;
    }

}
