/*
 * Checks whether one permission is granted.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtils {
    public static boolean checkPermission(Context context, String permission) {
        // Passes if either the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
