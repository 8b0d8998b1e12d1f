package com.obdedex.civilizationjn.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog at a time, owned by the activity that showed it.
 */
public class CProgressDialogUtils {

    private static ProgressDialog sProgressDialog;

    public static void showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sProgressDialog == null || sProgressDialog.getOwnerActivity() != activity) {
            cancelProgressDialog(null);
            sProgressDialog = new ProgressDialog(activity);
            sProgressDialog.setOwnerActivity(activity);
            sProgressDialog.setMessage("加载中...");
            sProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!sProgressDialog.isShowing()) {
            sProgressDialog.show();
        }
    }

    /**
     * Dismisses the dialog if activity shows it (null: whichever activity shows it).
     */
    public static void cancelProgressDialog(Activity activity) {
        if (sProgressDialog == null) {
            return;
        }
        if (activity != null && sProgressDialog.getOwnerActivity() != activity) {
            return;
        }
        if (sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        sProgressDialog = null;
    }
}
