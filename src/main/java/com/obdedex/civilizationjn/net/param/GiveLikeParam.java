/*
 * Wraps one post id, fixed at construction, with no getters or setters.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 帖子点赞
 */
public class GiveLikeParam {

    private String communityId;

    public GiveLikeParam(String communityId) {
        this.communityId = communityId;
    }

}
