/*
 * Wraps a single practice id for a like or unlike request; the constructor takes the id, and the
 * getter and setter read or replace it.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 点赞与取消点赞参数
 */

public class CivilizationPraLikeParam {

    private String practiceId;

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public CivilizationPraLikeParam(String practiceId) {
        this.practiceId = practiceId;
    }
}
