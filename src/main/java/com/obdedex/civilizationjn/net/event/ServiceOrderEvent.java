package com.obdedex.civilizationjn.net.event;

/**
 * 志愿服务订单改变后
 */

public class ServiceOrderEvent {
}
