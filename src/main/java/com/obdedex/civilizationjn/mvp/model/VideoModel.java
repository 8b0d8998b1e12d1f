/*
 * Holds one video entry set in the constructor: an int image, a title and a date string. Only the
 * title can be changed afterwards.
 */
package com.obdedex.civilizationjn.mvp.model;

/**
 * 视频条目
 */
public class VideoModel {

    private int image;
    private String title;
    private String date;

    public VideoModel(int image, String title, String date) {
        this.image = image;
        this.title = title;
        this.date = date;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

}
