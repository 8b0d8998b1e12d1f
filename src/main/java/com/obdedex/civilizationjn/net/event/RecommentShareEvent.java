/*
 * Bundles what a post share needs: the post id, a title and a description, all set by the
 * constructor. Only the title can change afterwards, through its setter; the id and description
 * stay fixed.
 */
package com.obdedex.civilizationjn.net.event;

/**
 * 帖子分享
 */
public class RecommentShareEvent {

    private String communityId;
    private String title;
    private String descript;

    public RecommentShareEvent(String communityId, String title, String descript) {
        this.communityId = communityId;
        this.title = title;
        this.descript = descript;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescript() {
        return descript;
    }

}
