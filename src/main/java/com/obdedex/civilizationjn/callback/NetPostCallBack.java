/*
 * Both outcomes arrive as plain strings, so any parsing is the implementer's job.
 */
package com.obdedex.civilizationjn.callback;

/**
 * 访问后台回调：onSuccess 收到返回的字符串，onFail 收到错误信息
 */
public interface NetPostCallBack {
    void onSuccess(String result);

    void onFail(String error);
}
