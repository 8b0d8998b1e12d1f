package com.obdedex.civilizationjn.net.event;

/**
 * 刷新文明实践/点赞/评论/用户收藏
 */

public class RefreshSStEvent {

}
