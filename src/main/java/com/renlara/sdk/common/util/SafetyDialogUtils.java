/*
 * Posts a dialog's show or dismiss to its activity's UI thread. The activity is checked both
 * before posting and again when the task runs, because it may finish in between.
 */
package com.renlara.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows or closes a dialog only while its activity is alive, on the UI thread.
 */
public class SafetyDialogUtils {

    private static boolean alive(Activity activity) {
        // Finishing covers an activity about to close, and destroyed covers one already gone.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void showDialogSafety(Activity activity, Dialog dialog) {
        if (alive(activity) && dialog != null) {
            // runOnUiThread runs the task at once when already on the UI thread, and otherwise
            // queues it.
            activity.runOnUiThread(() -> {
                if (alive(activity) && !dialog.isShowing()) {
                    dialog.show();
                }
            });
        }
    }

    public static void closeDialogSafety(Activity activity, Dialog dialog) {
        if (alive(activity) && dialog != null) {
            activity.runOnUiThread(() -> {
                // Checking isShowing makes dismissing an already hidden dialog do nothing.
                if (alive(activity) && dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }
    }
}
