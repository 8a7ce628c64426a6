/*
 * request asks only for the permissions not yet granted, and answers at once when none is missing.
 * Otherwise it keeps the callback in a static field until the activity forwards a result with
 * REQUEST_CODE. Only one callback is held, so a later request replaces an earlier one still
 * waiting. checkPermission tests the current state, and openPermissionSettings opens the app's
 * system settings page, which is useful after doNotAskAgain.
 */
package com.renlara.sdk.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions through the platform. A request's answer arrives when the activity forwards
 * its onRequestPermissionsResult here.
 */
public class Road7Permission {
    public static final int REQUEST_CODE = 0x7007;
    private static PermissionCallback pending;

    public static void request(Activity activity, List<String> permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // The callback receives a copy of the whole list asked for, not only the missing ones.
            callback.onGranted(new ArrayList<>(permissions));
            return;
        }
        pending = callback;
        // Only the missing permissions are asked for. The answer comes through the activity's
        // onRequestPermissionsResult, which must call the method below.
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static boolean checkPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        // A result with another request code leaves the pending callback in place.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // pending is cleared before the callback runs, so the callback can start a new request.
        pending = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            // Example: [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] gives
            // onDenied([RECORD_AUDIO], ...). A permission with no matching result counts as
            // denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // Right after a denial, a false rationale flag means the system will no longer
                // show the prompt for that permission.
                doNotAskAgain |= !activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        // Empty arrays mean the request was interrupted: nothing was granted.
        if (denied.isEmpty() && !granted.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(denied, doNotAskAgain);
        }
    }

    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
