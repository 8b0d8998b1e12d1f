/*
 * Describes one map marker by title, description, an image URL and a marker URL, all set in the
 * constructor. Title and description can be replaced later; the two URLs cannot.
 */
package com.obdedex.civilizationjn.mvp.model;

/**
 * 地图标记信息
 */
public class LocationModel {

    private String title;
    private String description;
    /**
     * Both URLs are stored exactly as given, without parsing or checks.
     */
    private String imageUrl;
    private String markUrl;

    public LocationModel(String title, String description, String imageUrl, String markUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.markUrl = markUrl;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMarkUrl() {
        return markUrl;
    }

}
