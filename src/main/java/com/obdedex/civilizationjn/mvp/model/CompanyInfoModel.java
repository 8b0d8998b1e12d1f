/*
 * Holds a ranking response whose data list has one DataBean per ranked entry. Apart from the
 * top-level getters, only index and name are writable; duration and the three counts are strings
 * read as received. Only DataBean is Serializable, not the wrapper.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 单位 / 街道排行，sort 为请求的排序字段，index 为本地排名
 */
public class CompanyInfoModel {

    private String returnCode;
    private String msg;
    private List<DataBean> data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Plain int that reads 0 until setIndex assigns it; nothing here derives it from list
         * position, so whoever builds the list must set it on each entry.
         */
        private int index;
        private String name;
        private String sort;
        private String duration;
        private String volunteerCount;
        private String activityCount;
        private String teamCount;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public String getDuration() {
            return duration;
        }

        public String getVolunteerCount() {
            return volunteerCount;
        }

        public String getActivityCount() {
            return activityCount;
        }

        public String getTeamCount() {
            return teamCount;
        }

    }
}
