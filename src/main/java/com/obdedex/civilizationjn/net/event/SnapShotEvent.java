package com.obdedex.civilizationjn.net.event;

/**
 * 文明监督发布之后 刷新页面
 */
public class SnapShotEvent {
}
