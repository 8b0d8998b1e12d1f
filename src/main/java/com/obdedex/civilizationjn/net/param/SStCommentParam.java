/*
 * Holds the two values needed to post a new comment: the id of the scene being commented on and
 * the comment text, both set by the constructor.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 发布文明监督新评论
 */

public class SStCommentParam {

    private String civilizedSceneId;
    private String content;

    public String getCivilizedSceneId() {
        return civilizedSceneId;
    }

    public void setCivilizedSceneId(String civilizedSceneId) {
        this.civilizedSceneId = civilizedSceneId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Both arguments are String, so passing the text where the scene id belongs still compiles;
     * the id must come first.
     */
    public SStCommentParam(String civilizedSceneId, String content) {
        this.civilizedSceneId = civilizedSceneId;
        this.content = content;
    }
}
