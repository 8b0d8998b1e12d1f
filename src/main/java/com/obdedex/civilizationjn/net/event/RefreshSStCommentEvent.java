package com.obdedex.civilizationjn.net.event;

/**
 * 刷新评论显示的文明实践详情至顶层
 */

public class RefreshSStCommentEvent {
}
