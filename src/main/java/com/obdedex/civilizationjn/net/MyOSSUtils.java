/*
 * Uploads images and videos to one fixed object storage bucket through the Alibaba Cloud OSS
 * Android SDK and reports the outcome through OssUpCallback. Each upload method queues a job on a
 * single-thread executor. That job rebuilds the OSS client with getOSs, using credentials from the
 * Api.GET_FEDERATION_TOKEN endpoint, builds a PutObjectRequest keyed filePath + name, and starts
 * an asynchronous put. Progress goes to inProgress. Completion goes to successImg or successVideo,
 * with the object key on success or null on any failure, so null is the only failure signal
 * callers receive.
 */
package com.obdedex.civilizationjn.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyOSSUtils {
    public static final String TAG = "MyOSSUtils";

    /**
     * Reads the same civilizationjn.server property as Api, so setting it for the service host
     * also replaces this storage endpoint. The OSS default applies only when the property is
     * absent.
     */
    private final String P_ENDPOINT = System.getProperty("civilizationjn.server", "http://oss-cn-beijing.aliyuncs.com");

    private final String P_STSSERVER = Api.GET_FEDERATION_TOKEN;

    private final String P_BUCKETNAME = "civilizationjn";

    /**
     * Shared object returned by getInstance. The constructor is public, so other instances can
     * still exist, each with its own executor and client.
     */
    private static MyOSSUtils instance;
    /**
     * Overwritten by every upload job through getOSs, so it holds the client built by the most
     * recent job.
     */
    private OSS oss;

    private SimpleDateFormat simpleDateFormat;

    /**
     * With one worker thread, upload setup runs one job at a time in submission order. The
     * transfer itself is passed to asyncPutObject, so transfers from successive jobs can still
     * overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public MyOSSUtils() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MyOSSUtils getInstance() {
        if (instance == null) {
            instance = new MyOSSUtils();
        }
        return instance;
    }

    /**
     * Builds a new OSSClient for the given context on every call, backed by an
     * OSSAuthCredentialsProvider that obtains temporary credentials from P_STSSERVER. It must run
     * before a put can be issued, which is why each upload job calls it first. It creates the date
     * formatter only once.
     */
    private void getOSs(Context context) {
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(P_STSSERVER);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(context, P_ENDPOINT, credentialProvider);

        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
    }

    /**
     * Uploads the local file at imgPath under key filePath + img_name. The call returns at once
     * and the result arrives later through ossUpCallback, never on the caller's thread, so
     * callback code that touches the UI must post to the main thread.
     */
    public void upImage(Context context, OssUpCallback ossUpCallback, final String filePath, final String img_name, final String imgPath) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    getOSs(context);
                    // The key is plain concatenation, so filePath needs its own trailing slash.
                    // For example, filePath image/ with img_name a.jpg gives image/a.jpg, but
                    // image gives imagea.jpg.
                    PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, filePath + img_name, imgPath);

                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            // Forwards raw byte counts, and the callback derives any percentage
                            // itself; for example, 512000 of 1024000 is 50 percent.
                            ossUpCallback.inProgress(currentSize, totalSize);
                        }
                    });

                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            Log.e(TAG, "------getRequestId:" + result.getRequestId());
                            // Passes back the object key built above, not a full URL.
                            ossUpCallback.successImg(filePath + img_name);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // Client-side and service-side failures are reported the same way, as
                            // a null key.
                            ossUpCallback.successImg(null);
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions raised while building the client or the request and
                    // reports them with the same null result, from the executor thread.
                    Log.e(TAG, "failed upload file" + e);
                    ossUpCallback.successImg(null);
                }
            }
        });
    }
    /**
     * Same flow as the file-path overload, but uploads the given in-memory byte array, so no local
     * file has to exist.
     */
    public void upImage(Context context, OssUpCallback ossUpCallback, final String filePath, final String img_name, final byte[] imgbyte) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    getOSs(context);
                    PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, filePath + img_name, imgbyte);

                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            ossUpCallback.inProgress(currentSize, totalSize);
                        }
                    });

                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            Log.e(TAG, "------getRequestId:" + result.getRequestId());
                            ossUpCallback.successImg(filePath + img_name);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            ossUpCallback.successImg(null);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "failed upload file" + e);
                    ossUpCallback.successImg(null);
                }
            }
        });
    }

    /**
     * Video counterpart of the file-path upImage. Results go to successVideo instead of
     * successImg, and a successful put is not logged.
     */
    public void upVideo(Context context, OssUpCallback ossUpCallback, final String filePath, final String video_name, final String video_path) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    getOSs(context);
                    PutObjectRequest put = new PutObjectRequest(P_BUCKETNAME, filePath + video_name, video_path);

                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            ossUpCallback.inProgress(currentSize, totalSize);
                        }
                    });

                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                            ossUpCallback.successVideo(filePath + video_name);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            ossUpCallback.successVideo(null);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "failed upload file" + e);
                    ossUpCallback.successVideo(null);
                }
            }
        });
    }

    /**
     * Implementers must supply all three methods even when they upload only one kind of media. A
     * null url in successImg or successVideo means the upload failed.
     */
    public interface OssUpCallback {
        void inProgress(long currentSize, long totalSize);

        void successImg(String url);

        void successVideo(String url);
    }
}
