/*
 * Mutable holder for a new community post: its type, title, description, category id, picture
 * string, video reference and position. The picture field is a single string, so a caller with
 * several images joins them before calling setPicture. Fields are set through setters after the
 * no-argument constructor.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 发布社区帖子，type: words / picture / video，picture 为逗号分隔的图片地址
 */
public class ReleaseCommunityParam {

    private String type;
    private String title;
    private String description;
    private String categoryId;
    private String picture;
    private String video;
    /**
     * Latitude and longitude are primitives, so an unset position reads as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
