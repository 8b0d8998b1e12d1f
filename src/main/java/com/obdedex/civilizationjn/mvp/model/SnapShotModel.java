/*
 * Holds a snapshot-post list response made of a return code, a message and a list of DataBean
 * posts with id, title, description, time, picture and counters. The wrapper is read-only. Each
 * post is Serializable and lets its text, picture, like count and like status change, while
 * createTime and commentCount stay as received.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文明随手拍列表
 */
public class SnapShotModel {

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
        private String createTime;
        /**
         * picture is a single string field; nothing here splits it into several images.
         */
        private String picture;
        /**
         * Counts are strings, so updating one means parsing and writing back, e.g. likeCount "5"
         * becomes 6 and is stored as "6" alongside a new likeStatus.
         */
        private String likeCount;
        private String likeStatus;
        private String commentCount;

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

        public String getCreateTime() {
            return createTime;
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

        public String getCommentCount() {
            return commentCount;
        }

    }
}
