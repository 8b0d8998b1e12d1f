/*
 * Has a single method, so Kotlin callers can pass a lambda that takes the text.
 */
package com.obdedex.civilizationjn.callback;

/**
 * 举报对话框回调：举报内容
 */
public interface TipOffCallBack {
    void onConfirm(String content);
}
