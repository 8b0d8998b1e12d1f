/*
 * Response wrapping a list of entries with a title, description, content, picture, creation time
 * and like status, each kept as a String that is null when never set. Only DataBean is
 * Serializable, so single items can go into an Intent extra. content and createTime have no
 * setters, while the display fields and likeStatus do, so callers can change an item already
 * shown.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文明实践分类列表
 */
public class CivilizedPracticeModel {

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
        private String createTime;
        /**
         * Unlike ActivityAuditionModel.DataBean, this item has no like count, only the status
         * string.
         */
        private String likeStatus;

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

        public String getContent() {
            return content;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(String likeStatus) {
            this.likeStatus = likeStatus;
        }
    }
}
