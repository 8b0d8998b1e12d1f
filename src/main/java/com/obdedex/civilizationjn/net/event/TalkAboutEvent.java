package com.obdedex.civilizationjn.net.event;

/**
 * 文明监督评论区
 */
public class TalkAboutEvent {
}
