package com.obdedex.civilizationjn.net.event;

/**
 * 刷新论坛评论列表
 */
public class RefreshBbsCommentEvent {
}
