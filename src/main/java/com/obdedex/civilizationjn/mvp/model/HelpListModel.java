/*
 * Holds a help-request list response made of a return code, a message and a list of DataBean
 * requests. Each request keeps contact details, a description, an address split into address and
 * detailedAd, urgency and status text, times, and a position as two doubles. Most fields have
 * setters, but status, createTime and endTime are read-only, so a request's state and times stay
 * as received.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 求助列表
 */
public class HelpListModel {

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
        private String avatar;
        private String nickName;
        private String phoneNumber;
        private String description;
        private String address;
        /**
         * detailedAd sits beside address, and each has its own setter; neither is built from the
         * other here.
         */
        private String detailedAd;
        /**
         * urgent and status are strings, not flags or numbers, so any comparison works on their
         * text.
         */
        private String urgent;
        private String status;
        private String createTime;
        private String endTime;
        /**
         * Coordinates are primitive doubles, so an entry whose position was never set reads 0.0
         * for both rather than null, and a missing position cannot be told apart from the point
         * 0.0, 0.0.
         */
        private double latitude;
        private double longitude;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDetailedAd() {
            return detailedAd;
        }

        public void setDetailedAd(String detailedAd) {
            this.detailedAd = detailedAd;
        }

        public String getUrgent() {
            return urgent;
        }

        public void setUrgent(String urgent) {
            this.urgent = urgent;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
