/*
 * Runs the runtime-permission flow for an activity in two steps that share one instance.
 * chekPermissions keeps only the permissions not yet granted, then either answers at once or
 * starts the system request. The activity then hands the system's answer to
 * onRequestPermissionsResult, which turns the grant array into one pass or forbid callback on the
 * stored listener.
 */
package com.obdedex.civilizationjn.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The result listener of the last chekPermissions call gets the
 * answer, which the activity forwards through onRequestPermissionsResult.
 */
public class PermissionsUtils {

    /**
     * onRequestPermissionsResult ignores answers with any other code, so other requests made by
     * the same activity pass through untouched.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils permissionsUtils;

    /**
     * Replaced by each chekPermissions call, even when everything is already granted.
     */
    private IPermissionsResult mPermissionsResult;

    private PermissionsUtils() {
    }

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /**
     * Calls passPermissons at once when every permission is granted; otherwise asks for the
     * missing ones.
     */
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        mPermissionsResult = permissionsResult;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Example: with CAMERA granted and ACCESS_FINE_LOCATION not, only the location
            // permission is requested.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            // The answer arrives later through the activity, not through this call.
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        // An empty grantResults, as with an interrupted request, counts as refused and leads to
        // forbitPermissons.
        boolean granted = grantResults.length > 0;
        // A single refusal among several permissions fails the whole request.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            mPermissionsResult.passPermissons();
        } else {
            mPermissionsResult.forbitPermissons();
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
