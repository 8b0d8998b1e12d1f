/*
 * Adapts OkHttpUtils to the HttpManager interface of the update_app library, which calls it to
 * fetch text from a URL and to download a file. asyncGet relays the response string, or an error
 * message, to the library's Callback. download has okhttputils save the response as fileName in
 * path, and relays the start, progress, the finished File and any error to the library's
 * FileCallback.
 */
package com.obdedex.civilizationjn.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;
import com.vector.update_app.HttpManager;
import com.obdedex.civilizationjn.callback.NetCallBack;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // Requests url with a plain GET and hands the response body string to callBack unchanged.
        OkHttpUtils.get(url)
                .execute(new NetCallBack() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        callBack.onResponse(s);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A null exception makes e.toString() throw, and the inner catch then
                        // reports an empty message instead.
                        try {
                            callBack.onError(e.toString());
                        } catch (Exception e2) {
                            callBack.onError("");
                        }
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {

        // The okhttputils FileCallback is given the target directory and file name. Its onResponse
        // delivers the written File, which is passed straight to the update library's callback.
        OkHttpUtils.get(url)
                .execute(new com.lzy.okhttputils.callback.FileCallback(path, fileName) {
                    @Override
                    public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
                        callback.onResponse(file);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A null exception is handled here with a check rather than a catch, and
                        // gives the same empty message as asyncGet.
                        callback.onError(e != null ? e.toString() : ""); //获取失败得逻辑
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable File file, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, file, call, response, e);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Runs the okhttputils setup first, then tells the update library that the
                        // download is starting.
                        callback.onBefore();
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        // Only progress and totalSize reach the library; currentSize and
                        // networkSpeed are dropped.
                        callback.onProgress(progress,totalSize); //获取进度
                    }
                });
    }
}
