/*
 * Holds one locally built survey entry whose fields are all set once in the six-argument
 * constructor; none has a setter, so an entry is fixed after creation. image is an int and date is
 * a string, both stored as passed.
 */
package com.obdedex.civilizationjn.mvp.model;

/**
 * 民意调查条目（本地数据）
 */
public class OpinionSurveyModel {

    private String title;
    private String type;
    private int status;
    private String content;
    private int image;
    private String date;

    public OpinionSurveyModel(String title, String type, int status, String content, int image, String date) {
        this.title = title;
        this.type = type;
        this.status = status;
        this.content = content;
        this.image = image;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

}
