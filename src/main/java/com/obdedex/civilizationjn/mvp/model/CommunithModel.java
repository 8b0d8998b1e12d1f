/*
 * Holds one post-list response made of a return code, a message and a list of DataBean posts. The
 * wrapper has only getters, so returnCode, msg and data start null and nothing in this class fills
 * them. Each DataBean carries one post's author, text, media and counters, all as strings.
 * DataBean is Serializable while the wrapper is not, so a single post can go through Java
 * serialization on its own.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 社区帖子列表
 */
public class CommunithModel {

    private String returnCode;
    private String msg;
    /**
     * May be null when nothing filled it; getData returns this field itself rather than an empty
     * list, so callers must check it before iterating.
     */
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
        private String userId;
        private String avatar;
        private String nickName;
        private String createTime;
        private String title;
        private String description;
        private String categoryName;
        private String type;
        private String picture;
        private String video;
        /**
         * likeCount and commentCount are text, so changing a count means parsing and writing back,
         * e.g. "12" becomes 13 and is stored as "13" through setLikeCount.
         */
        private String likeCount;
        /**
         * likeStatus has a setter alongside likeCount, so both can change on the same item when a
         * like is toggled; commentCount and collectionStatus have getters only.
         */
        private String likeStatus;
        private String commentCount;
        private String collectionStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateTime() {
            return createTime;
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

        public String getCategoryName() {
            return categoryName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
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

        public String getCollectionStatus() {
            return collectionStatus;
        }

    }
}
