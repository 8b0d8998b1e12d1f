/*
 * Response whose data is a list of entries, each holding a single picture string. DataBean is
 * Serializable, so one entry can be placed in a Bundle or Intent extra.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播图
 */
public class CarouseModel {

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

        private String picture;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
