// Stand-in for the QQ SDK's UserInfo: the signed-in user's profile is the JSON in system property qq.login.answer (nickname, figureurl_qq_1...), none: cancel.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        final String answer = System.getProperty("qq.login.answer");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer == null) {
                listener.onCancel();
                return;
            }
            try {
                listener.onComplete(new JSONObject(answer));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), answer));
            }
        });
    }
}
