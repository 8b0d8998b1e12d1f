package com.obdedex.civilizationjn.net.event;

/**
 * 用户登录后
 */

public class LoginEvent {
}
