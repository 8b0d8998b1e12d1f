/*
 * Mutable holder for a volunteer registration or certification: contact details with a validation
 * code, the chosen street, site and teams, identity and background fields, and the isWgy flag
 * string. Every field starts null and is set through its setter after the no-argument constructor.
 */
package com.obdedex.civilizationjn.net.param;

import java.util.List;

/**
 * 志愿者注册 / 志愿者认证，isWgy "1" 网格员 "0" 不是
 */
public class RegisterVolunteerParam {

    private String name;
    private String phone;
    private String validCode;
    private String streetId;
    /**
     * The team ids are a list, so several teams can be named; the setter stores the very list it
     * is given, so later changes to that list show up here.
     */
    private List<String> listTeamId;
    private String idCard;
    /**
     * Birthday, like every other field here, is a plain string; no date format is checked by this
     * class.
     */
    private String birthday;
    private String education;
    private String graduate;
    private String company;
    private String siteId;
    /**
     * isWgy is a string flag, not a boolean, and its accessors are named getIsWgy and setIsWgy to
     * match.
     */
    private String isWgy;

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

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public List<String> getListTeamId() {
        return listTeamId;
    }

    public void setListTeamId(List<String> listTeamId) {
        this.listTeamId = listTeamId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getIsWgy() {
        return isWgy;
    }

    public void setIsWgy(String isWgy) {
        this.isWgy = isWgy;
    }
}
