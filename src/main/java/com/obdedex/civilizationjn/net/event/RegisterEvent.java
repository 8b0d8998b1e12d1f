package com.obdedex.civilizationjn.net.event;

/**
 * 用户注册后
 */
public class RegisterEvent {
}
