/*
 * Reads the ID through CApp.getInstance(), so it depends on CApp.onCreate having set that instance
 * first.
 */
package com.obdedex.civilizationjn.jpush;

import cn.jpush.android.api.JPushInterface;
import com.obdedex.civilizationjn.app.CApp;

/**
 * 极光推送：返回本机的注册 id，登录时作为 pushToken 上传
 */
public class JpushInit {

    public static String getRegistrationId() {
        return JPushInterface.getRegistrationID(CApp.getInstance());
    }
}
