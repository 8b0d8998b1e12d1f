/*
 * One shared instance, installed by init as the process-wide default uncaught-exception handler,
 * remembers the handler it replaced. init must run before any crash, since saveCrashInfo reads the
 * stored context to find the files directory.
 */
package com.obdedex.civilizationjn.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes the stack trace of an uncaught exception to the log and to files/crash/, then hands the
 * exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The check keeps a second init call from recording this handler as its own predecessor,
        // which would make uncaughtException call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saving comes first so the trace is written before the earlier handler, which may end the
        // process, runs.
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        String trace = writer.toString();
        Log.e(TAG, trace);
        File dir = new File(mContext.getFilesDir(), "crash");
        // If the directory is missing and cannot be made, opening the file below throws
        // IOException, which is only logged.
        dir.mkdirs();
        try {
            // The millisecond timestamp in the name gives each crash its own file instead of
            // overwriting an earlier one.
            FileWriter out = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
            out.write(trace);
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "saving the crash log failed", e);
        }
    }
}
