package com.obdedex.civilizationjn.utils.db;

/**
 * One row of the district table.
 */
public class District {

    private String id;
    private String parentId;
    private String fullName;
    private String pinYin;
    private String mergerName;
    private String shortName;
    private String jianPin;
    private String mergerShortName;
    private String firstChat;
    private String lng;
    private String lat;
    private String level;
    private String position;
    private String sort;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getPinYin() { return pinYin; }
    public void setPinYin(String pinYin) { this.pinYin = pinYin; }
    public String getMergerName() { return mergerName; }
    public void setMergerName(String mergerName) { this.mergerName = mergerName; }
    public String getShortName() { return shortName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public String getJianPin() { return jianPin; }
    public void setJianPin(String jianPin) { this.jianPin = jianPin; }
    public String getMergerShortName() { return mergerShortName; }
    public void setMergerShortName(String mergerShortName) { this.mergerShortName = mergerShortName; }
    public String getFirstChat() { return firstChat; }
    public void setFirstChat(String firstChat) { this.firstChat = firstChat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getSort() { return sort; }
    public void setSort(String sort) { this.sort = sort; }
}
