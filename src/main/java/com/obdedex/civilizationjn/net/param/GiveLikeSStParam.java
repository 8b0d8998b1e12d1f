package com.obdedex.civilizationjn.net.param;

/**
 * 改变点赞状态
 */

public class GiveLikeSStParam {

    private String civilizedSceneId;

    public String getCivilizedSceneId() {
        return civilizedSceneId;
    }

    public void setCivilizedSceneId(String civilizedSceneId) {
        this.civilizedSceneId = civilizedSceneId;
    }

    /**
     * Only civilizedSceneId is held; null or empty ids pass through unchecked.
     */
    public GiveLikeSStParam(String civilizedSceneId) {
        this.civilizedSceneId = civilizedSceneId;
    }
}
