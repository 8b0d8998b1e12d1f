/*
 * Pairs an article id with its category string; both are set by the constructor and have no
 * accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 收藏，category "1" 社区帖子 "2" 文明说
 */
public class CollectParam {

    private String articleId;
    private String category;

    public CollectParam(String articleId, String category) {
        this.articleId = articleId;
        this.category = category;
    }

}
