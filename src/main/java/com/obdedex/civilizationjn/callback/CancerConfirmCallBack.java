/*
 * Has a single abstract method, so Kotlin callers may pass a lambda for it.
 */
package com.obdedex.civilizationjn.callback;

/**
 * 确认对话框的确定按钮回调
 */
public interface CancerConfirmCallBack {
    void onConfirmCancer();
}
