/*
 * Has a single method taking both values, so Kotlin code can pass a lambda.
 */
package com.obdedex.civilizationjn.callback;

/**
 * 预约对话框回调：填写的姓名和手机号
 */
public interface MakeAppointmentCallBack {
    void onConfirm(String name, String phone);
}
