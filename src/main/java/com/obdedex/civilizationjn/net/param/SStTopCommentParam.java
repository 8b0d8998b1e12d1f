/*
 * Holds one page request for the top-level comments of one scene: an int start offset, an int page
 * size and the scene id, all set by the constructor and each replaceable through its setter.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 文明实践评论区
 */

public class SStTopCommentParam {

    private int beginNum;//游标起始位置，默认0
    private int pageLineMax;//页大小
    private String civilizedSceneId;

    public String getCivilizedSceneId() {
        return civilizedSceneId;
    }

    public void setCivilizedSceneId(String civilizedSceneId) {
        this.civilizedSceneId = civilizedSceneId;
    }

    public int getBeginNum() {
        return beginNum;
    }

    public void setBeginNum(int beginNum) {
        this.beginNum = beginNum;
    }

    public int getPageLineMax() {
        return pageLineMax;
    }

    public void setPageLineMax(int pageLineMax) {
        this.pageLineMax = pageLineMax;
    }

    /**
     * The offset comes first and the page size second; both are int, so swapping them compiles
     * silently and asks for a different page.
     */
    public SStTopCommentParam(int beginNum, int pageLineMax, String civilizedSceneId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.civilizedSceneId = civilizedSceneId;
    }
}
