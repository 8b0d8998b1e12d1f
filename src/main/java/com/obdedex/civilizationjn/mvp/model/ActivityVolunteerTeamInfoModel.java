/*
 * Wraps one summary response whose data is a single DataBean, not a list. The activity, volunteer
 * and team counts are all held as strings, which callers must parse before doing arithmetic.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;

/**
 * 活动数、志愿者数、团队数
 */
public class ActivityVolunteerTeamInfoModel {

    private String returnCode;
    private String msg;
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String activityCount;
        private String volunteerCount;
        private String teamCount;

        public String getActivityCount() {
            return activityCount;
        }

        public String getVolunteerCount() {
            return volunteerCount;
        }

        public String getTeamCount() {
            return teamCount;
        }

    }
}
