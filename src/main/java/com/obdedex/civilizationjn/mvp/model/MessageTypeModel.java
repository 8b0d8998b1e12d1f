/*
 * Holds a post-category response as a list of DataBean categories, each with an id, name, picture
 * and selection flag. The flag is separate from the received data: it is a public field, false by
 * default, and is changed by assigning it directly.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 社区帖子分类
 */
public class MessageTypeModel {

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
        private String name;
        private String picture;
        /**
         * 是否选中，写作 ischoice，读作 isIschoice
         */
        public boolean ischoice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public boolean isIschoice() {
            return ischoice;
        }

    }
}
