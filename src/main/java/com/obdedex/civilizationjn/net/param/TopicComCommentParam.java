/*
 * Pairs the id of the comment being answered with the reply text; both are set by the constructor
 * and have no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 回复评论
 */
public class TopicComCommentParam {

    private String commentId;
    private String replyContent;

    public TopicComCommentParam(String commentId, String replyContent) {
        this.commentId = commentId;
        this.replyContent = replyContent;
    }

}
