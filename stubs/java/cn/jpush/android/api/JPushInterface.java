// Stand-in for the JPush push service: no push here; the registration id comes from system property jpush.registration.id (none: empty).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return System.getProperty("jpush.registration.id", "");
    }
}
