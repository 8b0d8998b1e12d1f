/*
 * Holds a volunteer-activity list response made of a return code, a message and a list of DataBean
 * activities. Each activity carries text, a picture, times, an address, a site, headcounts,
 * enrollment status and like data, all as strings. Title, description, picture, address and the
 * two like fields can be changed. Times, headcounts, enrollStatus and siteName are read-only, so
 * enrollment figures stay as received.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿服务活动列表
 */
public class VolunteerActivityModel {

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
         * beginTime and endTime are plain strings with no parsing or ordering check, so a begin
         * time after the end time is accepted as is.
         */
        private String beginTime;
        private String endTime;
        private String address;
        /**
         * needPeople and enrollPeople are strings, so comparing them needs parsing, e.g. "30" and
         * "28" become 30 and 28, leaving 2 places.
         */
        private String needPeople;
        private String enrollPeople;
        private String enrollStatus;
        private String siteName;
        /**
         * likeCount and likeStatus both have setters, so they can be updated together on one item,
         * e.g. a count of "7" becoming "8".
         */
        private String likeCount;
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

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNeedPeople() {
            return needPeople;
        }

        public String getEnrollPeople() {
            return enrollPeople;
        }

        public String getEnrollStatus() {
            return enrollStatus;
        }

        public String getSiteName() {
            return siteName;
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
    }
}
