/*
 * Holds a duration-detail response as a return code, a message and a list of DataBean rows, each
 * with a name, category and duration as strings. Only name can be changed after creation; the
 * wrapper fields have getters only and start null.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿时长明细
 */
public class DutationDetailListModel {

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

        private String name;
        private String category;
        private String duration;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategory() {
            return category;
        }

        public String getDuration() {
            return duration;
        }

    }
}
