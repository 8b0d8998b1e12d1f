// Stand-in for AMap location's AMapLocationClient: each start answers once, on the main thread, with the fix in system property amap.location ("lat,lng[,address]"); without it, a failure.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is dropped, so its mode, interval and once settings change nothing here; the AMap
     * client locates as the option says.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final AMapLocation location = locate(System.getProperty("amap.location"));
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (listener != null) listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate(String setting) {
        AMapLocation location = new AMapLocation("amap");
        if (setting == null) {
            location.errorCode = 12;
            location.errorInfo = "no location (amap.location is not set)";
            return location;
        }
        try {
            String[] parts = setting.split(",", 3);
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            if (parts.length > 2) location.address = parts[2].trim();
            location.locationType = 1;
        } catch (RuntimeException e) {
            location.errorCode = 10;
            location.errorInfo = "bad amap.location \"" + setting + "\": " + e;
        }
        return location;
    }
}
