// Stand-in for the zbar QR scanner: a scan reads the code in system property zbar.scan.result and hands it to the callback on the main thread; none: the scan is cancelled (no callback).
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class QrManager {
    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    private static final QrManager instance = new QrManager();

    public static QrManager getInstance() {
        return instance;
    }

    public QrManager init(QrConfig config) {
        return this;
    }

    public void startScan(Activity activity, final OnScanResultCallback callback) {
        final String result = System.getProperty("zbar.scan.result");
        if (result != null) new Handler(Looper.getMainLooper()).post(() -> callback.onScanSuccess(result));
    }
}
