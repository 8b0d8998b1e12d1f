/*
 * Wraps one comment id, fixed at construction, with no getters or setters.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 评论点赞
 */
public class GiveLikeCommentParam {

    private String commentId;

    public GiveLikeCommentParam(String commentId) {
        this.commentId = commentId;
    }

}
