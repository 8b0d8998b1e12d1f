package com.obdedex.civilizationjn.net.event;

/**
 * 志愿者中心 发布户提交信息成功，然后刷新页面
 */
public class SendHelpEvent {
}
