/*
 * Wraps a duration, kept as a string rather than a number, with no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 记录浏览时长
 */
public class LearningParam {

    private String duration;

    public LearningParam(String duration) {
        this.duration = duration;
    }

}
