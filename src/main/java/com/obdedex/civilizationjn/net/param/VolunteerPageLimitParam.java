/*
 * Holds a paged request with an optional list of team ids; one constructor takes only offset and
 * page size, the other also takes the team list.
 */
package com.obdedex.civilizationjn.net.param;

import java.util.List;

/**
 * 我为志愿者添加无label参数
 */

public class VolunteerPageLimitParam {

    private int beginNum;
    private int pageLineMax;
    /**
     * The two-argument constructor leaves this null, not empty, until the setter or the
     * three-argument constructor fills it.
     */
    private List<String> listTeamId;

    public List<String> getListTeamId() {
        return listTeamId;
    }

    public void setListTeamId(List<String> listTeamId) {
        this.listTeamId = listTeamId;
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

    public VolunteerPageLimitParam(int beginNum, int pageLineMax) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
    }

    /**
     * The caller's list is stored as given, not copied, so later changes the caller makes to it
     * show up in this object.
     */
    public VolunteerPageLimitParam(int beginNum, int pageLineMax, List<String> listTeamId) {
        this.beginNum = beginNum;
        this.pageLineMax = pageLineMax;
        this.listTeamId = listTeamId;
    }
}
