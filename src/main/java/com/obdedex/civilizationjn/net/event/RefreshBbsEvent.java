package com.obdedex.civilizationjn.net.event;

/**
 * 刷新论坛评论/点赞/用户收藏
 */

public class RefreshBbsEvent {
}
