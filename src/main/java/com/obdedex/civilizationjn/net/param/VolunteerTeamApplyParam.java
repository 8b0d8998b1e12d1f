/*
 * Mutable holder for a volunteer team application: the team's name, a number field, the street id,
 * the head's name and phone, and a description. Every field is a string filled through its setter
 * after the no-argument constructor, and stays null if not set.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 志愿团队申请
 */
public class VolunteerTeamApplyParam {

    private String name;
    /**
     * number is kept as a string, so no numeric range or format is checked here.
     */
    private String number;
    private String streetId;
    private String headName;
    private String headPhone;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public String getHeadPhone() {
        return headPhone;
    }

    public void setHeadPhone(String headPhone) {
        this.headPhone = headPhone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
