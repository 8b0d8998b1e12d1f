/*
 * Holds one page request for the top-level comments of one community entry: an int start offset,
 * an int page size and the community id, all set by the constructor.
 */
package com.obdedex.civilizationjn.net.param;

public class TopCommentParam {

    private int beginNum;//游标起始位置，默认0
    private int pageLineMax;//页大小
    private String communityId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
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
     * The offset comes before the page size; both are int, so passing them in the wrong order
     * compiles and asks for the wrong page.
     */
    public TopCommentParam(int beginNum, int pageLineMax, String communityId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.communityId = communityId;
    }
}
