/*
 * Holds one page request for the practice list: a start offset, a page size and an integer
 * category, all set together by the constructor and each readable or replaceable on its own.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 文明实践
 */

public class CivilizedPracticeParam {

    private int beginNum;
    private int pageLineMax;
    private int category;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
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
     * Arguments go in the order offset, page size, category; all three are int, so swapping any
     * two still compiles and silently changes the request.
     */
    public CivilizedPracticeParam(int beginNum, int pageLineMax, int category) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.category = category;
    }
}
