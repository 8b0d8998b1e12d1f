/*
 * Takes no arguments, so implementers get no data beyond the call itself.
 */
package com.obdedex.civilizationjn.callback;

/**
 * 注册须知对话框回调：用户同意后继续
 */
public interface RegisterVolunteerCallBack {
    void onSuccess();
}
