package com.obdedex.civilizationjn.net.event;

/**
 * 完成评价，志愿服务页面刷新
 */
public class RefushVolunteerServiceEvent {
}
