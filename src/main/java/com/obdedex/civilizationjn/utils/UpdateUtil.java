/*
 * Runs an app-update check through the update_app library: updateVerSion builds an
 * UpdateAppManager with this app's HTTP helper, update URL, theme color and header image, then
 * checks with a callback. The callback turns the server JSON into an UpdateAppBean and shows the
 * library's dialog when an update is reported. Unless type is 1, it also wraps the request in a
 * progress dialog and reports an up-to-date result with a toast. Passing type 1 therefore gives a
 * silent check that only shows something when a new version exists.
 */
package com.obdedex.civilizationjn.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.obdedex.civilizationjn.R;
import com.obdedex.civilizationjn.net.Api;
import com.obdedex.civilizationjn.net.UpdateAppHttpUtil;
import com.obdedex.civilizationjn.view.CProgressDialogUtils;

import org.json.JSONObject;

public class UpdateUtil {

    /**
     * context supplies the local version name and the toast, and activity hosts the manager and
     * the progress dialog. type 1 suppresses all feedback except the update dialog.
     */
    public static void updateVerSion(final Context context,final Activity activity, final int type){

        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(activity)
                //实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                //更新地址
                .setUpdateUrl(Api.UPDATE_URL)
                .setThemeColor(R.color.colorPrimaryDark)
                .setTopPic(R.mipmap.top_4)
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // Created before parsing so that a bean, possibly empty or half filled, is
                        // still returned when the JSON is malformed or lacks a key.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String new_version = jsonObject.getString("new_version");
                            String update_log = jsonObject.getString("update_log");
                            String localVersionName = MUtils.getLocalVersionName(context);
                            // The update flag comes only from exact string equality with the
                            // installed version name, not a numeric comparison: local 1.0.2
                            // against server 1.0.3 gives Yes, and 1.0 against 1.0.0 also gives
                            // Yes. The server's update_log key must exist, or getString throws,
                            // but its text is replaced here.
                            if (localVersionName.equals(new_version)) {
                                update_log = "No";
                            } else {
                                update_log = "Yes";
                            }
                            // The shown log is fixed text rather than the server's, and constraint
                            // must be a JSON boolean. If a key is missing, setters earlier in the
                            // chain have already run and later ones are skipped.
                            updateAppBean
                                    .setUpdate(update_log)
                                    .setNewVersion(jsonObject.getString("new_version"))
                                    .setApkFileUrl(jsonObject.getString("apk_file_url"))
                                    .setTargetSize(jsonObject.getString("target_size"))
                                    .setUpdateLog("1、修复bug \n2、完善版本")
                                    .setConstraint(jsonObject.getBoolean("constraint"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    /**
                     * 有新版本 自定义提示走这里
                     */
                    @Override
                    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Opens the library's own update dialog, styled by the theme color and top
                        // image set on the builder.
                        updateAppManager.showDialogFragment();
                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {
                        // Uses the same type test as the cancel in onAfter, so a dialog is only
                        // shown where it will also be dismissed.
                        if (type != 1){
                            CProgressDialogUtils.showProgressDialog(activity);
                        }

                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {
                        if (type != 1){
                            CProgressDialogUtils.cancelProgressDialog(activity);
                        }
                    }


                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp(String error) {
                        // Skipped for type 1, so a silent check with no update shows nothing at
                        // all.
                        if (type != 1){
                            Toast.makeText(context, "当前是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
