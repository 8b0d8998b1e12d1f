package com.obdedex.civilizationjn.net.param;

/**
 * 获取通知公告，无参数
 */
public class NotifyParam {
}
