/*
 * Holds one row of the district table, with every column, coordinates and ordering included, kept
 * as a String.
 */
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
    /**
     * Longitude and latitude are text here, so any numeric use needs parsing first.
     */
    private String lng;
    private String lat;
    private String level;
    private String position;
    private String sort;

    /**
     * Only id and fullName have getters; the other columns can only be set.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public void setPinYin(String pinYin) { this.pinYin = pinYin; }
    public void setMergerName(String mergerName) { this.mergerName = mergerName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public void setJianPin(String jianPin) { this.jianPin = jianPin; }
    public void setMergerShortName(String mergerShortName) { this.mergerShortName = mergerShortName; }
    public void setFirstChat(String firstChat) { this.firstChat = firstChat; }
    public void setLng(String lng) { this.lng = lng; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLevel(String level) { this.level = level; }
    public void setPosition(String position) { this.position = position; }
    public void setSort(String sort) { this.sort = sort; }
}
