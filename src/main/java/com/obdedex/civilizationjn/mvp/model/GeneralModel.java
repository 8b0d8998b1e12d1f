/*
 * Holds one news entry created locally through its five-argument constructor. Unlike most wrappers
 * in this package, the class itself is Serializable, so a whole entry can go through Java
 * serialization. Only title has a setter; the image, body, date and content URL keep their
 * constructor values.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;

/**
 * 资讯条目（本地数据）
 */
public class GeneralModel implements Serializable {

    private String titleImage;
    private String title;
    private String content;
    private String date;
    private String contentUrl;

    public GeneralModel(String titleImage, String title, String content, String date, String contentUrl) {
        this.titleImage = titleImage;
        this.title = title;
        this.content = content;
        this.date = date;
        this.contentUrl = contentUrl;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getContentUrl() {
        return contentUrl;
    }

}
