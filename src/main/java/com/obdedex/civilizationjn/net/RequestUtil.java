/*
 * Sends HTTP requests through OkHttpUtils and relays the outcome to a NetPostCallBack: the
 * response body string on success, or a message on failure. sendRequestPost posts jsonData as a
 * JSON body, sendRequestGet issues a plain GET, and both handle errors the same way.
 */
package com.obdedex.civilizationjn.net;

import android.support.annotation.Nullable;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.obdedex.civilizationjn.callback.NetCallBack;
import com.obdedex.civilizationjn.callback.NetPostCallBack;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestUtil {

    /**
     * @param jsonData        请求参数Json格式
     * @param url             网络请求连接
     * @param netPostCallBack 访问后台回调
     */
    public static void sendRequestPost(String jsonData, String url, final NetPostCallBack netPostCallBack) {
        // The outer catch handles exceptions thrown while building or submitting the request, and
        // reports the generic message on the caller's thread before any response could arrive.
        try {
            OkHttpUtils.post(url).tag("")
                    .postJson(jsonData)
                    .mediaType(PostRequest.MEDIA_TYPE_JSON)
                    .execute(new NetCallBack() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            // Passes the body string on unparsed, so decoding it is left to the
                            // callback.
                            netPostCallBack.onSuccess(s);
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            // Lets NetCallBack run its own error handling before the caller is
                            // notified.
                            super.onError(isFromCache, call, response, e);
                            // The exception may be null. In that case e.toString() throws a
                            // NullPointerException, and the inner catch replaces it with the
                            // generic failure message.
                            try {
                                netPostCallBack.onFail(e.toString());
                            } catch (Exception e2) {
                                netPostCallBack.onFail("网络请求失败!");
                            }
                        }
                    });
        } catch (Exception e) {
            netPostCallBack.onFail("网络请求失败!");
        }
    }

    public static void sendRequestGet(String url, final NetPostCallBack netPostCallBack) {
        try {
            // Same path as the POST helper but with no body or media type, so any parameters must
            // already be encoded in url.
            OkHttpUtils.get(url).tag("")
                    .execute(new NetCallBack() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            netPostCallBack.onSuccess(s);
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            super.onError(isFromCache, call, response, e);
                            try {
                                netPostCallBack.onFail(e.toString());
                            } catch (Exception e2) {
                                netPostCallBack.onFail("网络请求失败!");
                            }
                        }
                    });
        } catch (Exception e) {
            netPostCallBack.onFail("网络请求失败!");
        }
    }
}
