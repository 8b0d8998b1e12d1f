package com.obdedex.civilizationjn.net.event;

/**
 * 社区发布之后 刷新页面
 */

public class CommunityRefushEvent {
}
