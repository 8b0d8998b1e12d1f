/*
 * Holds one page request for a content list: an int start offset, an int page size and a category
 * id kept as a String, all three set together by the constructor.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 内容标题封装数据体
 */

public class RecommendListParam {

    private int beginNum;
    private int pageLineMax;
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
     * The offset comes before the page size; both are int, so reversing them still compiles and
     * requests the wrong window of items.
     */
    public RecommendListParam(int beginNum, int pageLineMax, String categoryId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.categoryId = categoryId;
    }
}
