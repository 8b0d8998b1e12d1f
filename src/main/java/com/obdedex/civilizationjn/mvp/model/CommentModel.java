/*
 * Holds one comment entry built entirely in the constructor; of its four fields only name has a
 * setter, so image, time and content stay as first given.
 */
package com.obdedex.civilizationjn.mvp.model;

/**
 * 评论条目（本地数据）
 */
public class CommentModel {

    /**
     * Stored as the int passed in; no check is made on its value.
     */
    private int image;
    private String name;
    private String time;
    private String content;

    public CommentModel(int image, String name, String time, String content) {
        this.image = image;
        this.name = name;
        this.time = time;
        this.content = content;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

}
