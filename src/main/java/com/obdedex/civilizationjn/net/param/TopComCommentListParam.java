/*
 * Wraps the id of a parent comment whose replies are requested; it is set only by the constructor
 * and has no getter or setter.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 获取评论类对应的回复评论数据体
 */

public class TopComCommentListParam {

    private String commentId;

    public TopComCommentListParam(String commentId) {
        this.commentId = commentId;
    }
}
