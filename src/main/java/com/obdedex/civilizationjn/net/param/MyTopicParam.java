/*
 * Holds one page request for a user's posts: a start offset, a page size and the user id, all set
 * by the constructor, so there is no empty instance.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 我的收藏——我的帖子 页面详情
 */

public class MyTopicParam {

    private int beginNum;//游标起始位置，默认0
    private int pageLineMax;//页大小
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
     * The offset argument comes before the page size; both are int, so a swapped call still
     * compiles and asks for a different slice.
     */
    public MyTopicParam(int beginNum, int pageLineMax, String userId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.userId = userId;
    }
}
