/*
 * Holds one page request for the service center list: a start offset, a page size and an integer
 * label, all three ints set together by the constructor.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 志愿者中心页面内容数据体
 */

public class ServicePageLimitParam {

    private int beginNum;
    private int pageLineMax;
    private int label;

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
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
     * Order is offset, page size, label; because every argument is int, any swap still compiles
     * and silently changes which page or label is requested.
     */
    public ServicePageLimitParam(int beginNum, int pageLineMax, int label) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.label = label;
    }
}
