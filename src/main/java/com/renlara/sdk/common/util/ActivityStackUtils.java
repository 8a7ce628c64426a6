/*
 * Tracks whether any activity of the app is visible, by counting start and stop callbacks in one
 * static counter that isAppForeground reads. The count only moves once CALLBACKS is registered
 * with an Application.
 */
package com.renlara.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the app (registered by Road7CommonLib.init).
 */
public class ActivityStackUtils {
    private static int started;

    public static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
            // Each start adds one and each stop takes one away, so the count equals the activities
            // currently between onStart and onStop.
            started++;
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
            started--;
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static boolean isAppForeground() {
        // Starts that happened before registration are not counted.
        return started > 0;
    }
}
