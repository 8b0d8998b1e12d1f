/*
 * Small helpers: dp-to-pixel conversion based on the display density, and a network check handed
 * to NetWorkUtils.
 */
package com.obdedex.civilizationjn.utils;

import android.content.Context;

public class SystemUtil {

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds to nearest: 10dp at density 2.75 is 27.5, which
        // becomes 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }
}
