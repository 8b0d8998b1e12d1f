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

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String activityCount;
        private String volunteerCount;
        private String teamCount;

        public String getActivityCount() {
            return activityCount;
        }

        public void setActivityCount(String activityCount) {
            this.activityCount = activityCount;
        }

        public String getVolunteerCount() {
            return volunteerCount;
        }

        public void setVolunteerCount(String volunteerCount) {
            this.volunteerCount = volunteerCount;
        }

        public String getTeamCount() {
            return teamCount;
        }

        public void setTeamCount(String teamCount) {
            this.teamCount = teamCount;
        }
    }
}
