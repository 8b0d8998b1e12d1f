/*
 * Holds only the offset and page size of a paged request, for lists that need no further filter;
 * both are set by the constructor.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 论坛有游标的参数形式
 */

public class PageLimitParam {

    private int beginNum;
    private int pageLineMax;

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
     * Takes the start offset first and the page size second; because both are int, swapping them
     * compiles without any warning.
     */
    public PageLimitParam(int beginNum, int pageLineMax) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
    }
}
