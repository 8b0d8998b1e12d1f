/*
 * Holds a check-in status response whose data is one DataBean with a single status string. Because
 * the status is a String, it is matched by text; when absent it is null and matches neither value
 * in the class comment.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;

/**
 * 签到状态，checkInStatus "0" 未签到 "1" 已签到
 */
public class SignStatusModel {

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

        private String checkInStatus;

        public String getCheckInStatus() {
            return checkInStatus;
        }

    }
}
