// Stand-in for com.lzy.okhttputils.callback.FileCallback: saves the body to dir/name, reporting progress.
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        // Directory and name are used as given, with no fallback; the library's FileCallback uses
        // a default download folder, or a name taken from the response, when either is empty.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long done = 0;
        long start = System.currentTimeMillis();
        long last = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - last >= 200) {
                    last = now;
                    report(done, total, now - start);
                }
            }
        }
        report(done, total, System.currentTimeMillis() - start);
        return file;
    }

    private void report(final long done, long total, long elapsed) {
        final long size = total > 0 ? total : done;
        final float progress = size > 0 ? done * 1f / size : 1f;
        final long speed = elapsed > 0 ? done * 1000 / elapsed : done;
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(done, size, progress, speed);
            }
        });
    }
}
