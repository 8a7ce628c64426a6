package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Stand-in for Tencent Bugly's crash-report service (CrashReport), which cannot be had here.
 * initCrashReport installs an uncaught-exception handler that writes each crash (app id, thread,
 * stack trace) to files/crash/crash-&lt;time&gt;.txt, then hands the crash to the previous handler.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        File dir = new File(context.getFilesDir(), "crash");
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            dir.mkdirs();
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".txt")))) {
                writer.println("appId=" + appId + " thread=" + thread.getName());
                e.printStackTrace(writer);
            } catch (Exception ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
        if (isDebug) {
            Log.d("CrashReport", "crash reports on for " + appId + " in " + dir);
        }
    }
}
