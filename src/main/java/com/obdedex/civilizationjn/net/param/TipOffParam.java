/*
 * Holds the reported article id, the report text and the label string, all set once by the
 * constructor, with no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 举报，label "1" 社区帖子 "2" 文明随手拍
 */
public class TipOffParam {

    private String articleId;
    private String content;
    private String label;

    public TipOffParam(String articleId, String content, String label) {
        this.articleId = articleId;
        this.content = content;
        this.label = label;
    }

}
