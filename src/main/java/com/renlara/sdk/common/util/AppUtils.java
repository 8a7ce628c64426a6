/*
 * Reads the app's label, package name and version name, each time through the context that
 * Road7CommonLib.getContext() returns.
 */
package com.renlara.sdk.common.util;

import android.content.Context;

import com.renlara.sdk.common.Road7CommonLib;

public class AppUtils {
    public static String getAppName() {
        Context context = Road7CommonLib.getContext();
        // loadLabel returns a CharSequence, and String.valueOf turns it into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName() {
        return Road7CommonLib.getContext().getPackageName();
    }

    /**
     * "" when the package declares no version name.
     */
    public static String getVersionName() {
        Context context = Road7CommonLib.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
