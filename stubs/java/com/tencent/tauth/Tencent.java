// Stand-in for the QQ SDK's Tencent: QQ sign-in answers with the JSON in system property qq.login.answer (access_token, expires_in, openid...), none: cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.getOpenId() != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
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
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null);
        token.setOpenId(null);
    }

    /**
     * expiresIn is ignored and isSessionValid checks no expiry, so a session here never times out;
     * the QQ SDK keeps the expiry and checks it.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
