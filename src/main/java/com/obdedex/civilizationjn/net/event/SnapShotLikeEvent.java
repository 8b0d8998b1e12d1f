/*
 * Carries the id of one civilized scene whose like state changed; the constructor sets it and the
 * setter can replace it afterwards.
 */
package com.obdedex.civilizationjn.net.event;

public class SnapShotLikeEvent {
    private String civilizedSceneId;
    public SnapShotLikeEvent(String civilizedSceneId) {
        this.civilizedSceneId = civilizedSceneId;
    }

    public String getCivilizedSceneId() {
        return civilizedSceneId;
    }

    public void setCivilizedSceneId(String civilizedSceneId) {
        this.civilizedSceneId = civilizedSceneId;
    }
}
