/*
 * Mutable holder for a snapshot post: title, description and a single picture string, each set
 * through its setter. There is no constructor taking arguments, so unset fields remain null.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 发布文明随手拍，picture 为逗号分隔的图片地址
 */
public class SnapShotParam {

    private String title;
    private String description;
    private String picture;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
