/*
 * Writes log lines under the tag "Road7" or a given tag, with a static flag that gates only the
 * debug level.
 */
package com.renlara.sdk.common.util;

import android.util.Log;

/**
 * Debug lines are written only in debug mode (Road7CommonLib.setDebug); info and error always.
 */
public class LogUtils {
    private static final String TAG = "Road7";
    /**
     * False until setDebug is called, so debug lines are dropped by default.
     */
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf makes a null message print as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
