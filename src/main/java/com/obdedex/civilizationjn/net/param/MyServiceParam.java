/*
 * Holds one page request for the service list: an int start offset, an int page size and a String
 * type, all filled by the constructor and changeable through setters.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 我的志愿服务
 */

public class MyServiceParam {

    private int beginNum;
    private int pageLineMax;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
     * The two int arguments come offset first, then page size; the compiler cannot catch them
     * swapped, since the types match.
     */
    public MyServiceParam(int beginNum, int pageLineMax, String type) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.type = type;
    }
}
