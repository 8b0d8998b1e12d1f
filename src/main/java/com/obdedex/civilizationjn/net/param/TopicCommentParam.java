/*
 * Pairs a post id with the comment text; both fields are fixed by the constructor.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 发布帖子评论
 */
public class TopicCommentParam {

    private String communityId;
    private String content;

    public TopicCommentParam(String communityId, String content) {
        this.communityId = communityId;
        this.content = content;
    }

}
