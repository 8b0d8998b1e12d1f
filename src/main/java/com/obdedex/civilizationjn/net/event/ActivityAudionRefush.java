package com.obdedex.civilizationjn.net.event;

/**
 * 活动音频发布之后 刷新页面
 */

public class ActivityAudionRefush {
}
