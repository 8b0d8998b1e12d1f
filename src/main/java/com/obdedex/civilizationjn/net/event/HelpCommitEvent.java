package com.obdedex.civilizationjn.net.event;

/**
 * 志愿服务帮忙完成提交
 */

public class HelpCommitEvent {
}
