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

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
