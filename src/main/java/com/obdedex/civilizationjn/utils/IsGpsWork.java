/*
 * Reports whether the GPS location provider is switched on; a missing location service counts as
 * off.
 */
package com.obdedex.civilizationjn.utils;

import android.content.Context;
import android.location.LocationManager;

public class IsGpsWork {

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
