package com.obdedex.civilizationjn.net.event;

/**
 * 志愿者中心 登录修改用户个人信息
 */
public class VolunteerRegisterEvent {
}
