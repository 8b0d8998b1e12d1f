// Stand-in for a ShareSDK platform: sharing reports done; sign-in answers with the JSON in system property sharesdk.login.answer ({"userId","userName","userIcon"}), none: cancel.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    public static class ShareParams {
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * SSOSetting has an empty body here, while ShareSDK uses it to turn off client single sign-on.
     */
    public void SSOSetting(boolean disabled) {
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * share ignores the params and at once reports completion with an empty map; ShareSDK hands
     * the content to the platform first.
     */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l != null) main.post(() -> l.onComplete(this, ACTION_SHARE, new HashMap<>()));
    }

    public void authorize() {
        final PlatformActionListener l = listener;
        final String answer = System.getProperty("sharesdk.login.answer");
        if (l == null) return;
        main.post(() -> {
            if (answer == null) {
                l.onCancel(this, ACTION_AUTHORIZING);
                return;
            }
            try {
                JSONObject user = new JSONObject(answer);
                HashMap<String, Object> result = new HashMap<>();
                for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, user.get(key));
                }
                db.userId = user.optString("userId");
                db.userName = user.optString("userName");
                db.userIcon = user.optString("userIcon");
                l.onComplete(this, ACTION_AUTHORIZING, result);
            } catch (JSONException e) {
                l.onError(this, ACTION_AUTHORIZING, e);
            }
        });
    }
}
