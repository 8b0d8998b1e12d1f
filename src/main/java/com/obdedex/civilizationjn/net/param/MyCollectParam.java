/*
 * Holds one page request for the collection list: an int start offset, an int page size and a
 * category held as a String, all set together by the constructor.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 我的收藏
 */

public class MyCollectParam {

    private int beginNum;
    private int pageLineMax;
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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
     * The offset comes before the page size; both are int, so passing them swapped still compiles
     * and asks for the wrong page.
     */
    public MyCollectParam(int beginNum, int pageLineMax, String category) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.category = category;
    }
}
