/*
 * Response holding a list of sites, each with an id and a display name. DataBean is Serializable,
 * so one site can be passed in a Bundle, and siteName has no setter while id does.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 实践站列表
 */
public class AllPracticeSiteModel {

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

        private String id;
        private String siteName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSiteName() {
            return siteName;
        }

    }
}
