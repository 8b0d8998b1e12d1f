package com.obdedex.civilizationjn.net.event;

/**
 * 刷新首页
 */
public class TapeOut {
}
