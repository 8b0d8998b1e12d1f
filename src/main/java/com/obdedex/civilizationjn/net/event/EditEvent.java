package com.obdedex.civilizationjn.net.event;

/**
 * 编辑文明公约前刷新数据
 */

public class EditEvent {
}
