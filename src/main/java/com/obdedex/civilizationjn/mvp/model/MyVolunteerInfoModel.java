/*
 * Holds one volunteer-profile response with a single DataBean that combines the review outcome
 * with the applicant's form fields. status and notPassReasons are read-only, as are streetName and
 * siteName. The personal, street-id, education and company fields have setters, so a form can be
 * refilled and edited in place. The wrapper has getters only and starts with null fields.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;

/**
 * 我的志愿者信息，status -1 驳回 0 未申请 1 审核中
 */
public class MyVolunteerInfoModel {

    private String returnCode;
    private String msg;
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Primitive int, so a record with no status set reads 0, the same value the class comment
         * gives for not yet applied; the two cases cannot be told apart here.
         */
        private int status;
        private String notPassReasons;
        private String name;
        private String phone;
        private String birthday;
        private String idCard;
        /**
         * streetId is writable but streetName is not, so changing the id leaves the stored name as
         * it was.
         */
        private String streetId;
        private String streetName;
        private String siteName;
        private String education;
        private String graduate;
        private String company;

        public int getStatus() {
            return status;
        }

        public String getNotPassReasons() {
            return notPassReasons;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getStreetId() {
            return streetId;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getGraduate() {
            return graduate;
        }

        public void setGraduate(String graduate) {
            this.graduate = graduate;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }
    }
}
