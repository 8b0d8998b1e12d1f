/*
 * Holds one list response: returnCode and msg describe the outcome, and data carries the items.
 * Every DataBean value is a String, counts and status flags included, so callers compare or parse
 * text, and a field never assigned stays null. Only DataBean is Serializable, so a single item,
 * not the whole response, can go into a Bundle or Intent extra.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动海选 / 服务点单列表
 */
public class ActivityAuditionModel {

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
        private String title;
        private String description;
        private String content;
        private String picture;
        /**
         * Kept as text. After a like, a caller that updates it writes a new string, for example
         * "12" becomes "13" via setLikeCount.
         */
        private String likeCount;
        private String likeStatus;
        private String category;
        private String target;
        private String company;
        private String linkman;
        private String appointStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * content, category, target, linkman and appointStatus have no setters, so they keep
         * whatever value was placed in the field when the object was filled.
         */
        public String getContent() {
            return content;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(String likeStatus) {
            this.likeStatus = likeStatus;
        }

        public String getCategory() {
            return category;
        }

        public String getTarget() {
            return target;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getAppointStatus() {
            return appointStatus;
        }

    }
}
