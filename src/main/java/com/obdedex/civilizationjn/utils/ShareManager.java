/*
 * Builds ShareSDK share parameters from a ShareEntity and passes them to the platform that the
 * entity names. The outcome (completion, error or cancel) is reported as a short toast posted to
 * the activity's UI thread. getInstance lazily creates one shared object, which holds no state of
 * its own, so each share call stands alone.
 */
package com.obdedex.civilizationjn.utils;

import android.app.Activity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Shares a web page link through ShareSDK to the platform named in the entity.
 */
public class ShareManager {

    private static ShareManager instance;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Sends title, content and shareUrl to entity.Platform and toasts the outcome. A null entity
     * shares nothing.
     */
    public void share(final Activity activity, ShareEntity entity) {
        if (entity == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(entity.title);
        params.setText(entity.content);
        // The link goes into both titleUrl and url, so a platform that reads either field gets it.
        params.setTitleUrl(entity.shareUrl);
        params.setUrl(entity.shareUrl);
        params.setShareType(Platform.SHARE_WEBPAGE);
        // Looks up the platform by the name stored in the entity.
        Platform platform = ShareSDK.getPlatform(entity.Platform);
        // Each callback goes through toast(), which posts to the UI thread, so the message shows
        // whichever thread ShareSDK calls back on.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                toast(activity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                toast(activity, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast(activity, "取消分享");
            }
        });
        platform.share(params);
    }

    /**
     * runOnUiThread runs the Runnable at once when already on the UI thread and queues it
     * otherwise.
     */
    private static void toast(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Plain holder filled in by the caller; its fields are handed to ShareParams as they are,
     * nulls included.
     */
    public static class ShareEntity {
        public String title;
        public String content;
        public String shareUrl;
        /** Name of the ShareSDK platform to share to. */
        public String Platform;
    }
}
