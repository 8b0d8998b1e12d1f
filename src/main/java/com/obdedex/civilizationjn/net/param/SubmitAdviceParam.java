/*
 * Wraps the feedback text, fixed at construction, with no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 意见反馈
 */
public class SubmitAdviceParam {

    private String content;

    public SubmitAdviceParam(String content) {
        this.content = content;
    }

}
