package com.renlara.sdk.common;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import com.renlara.sdk.common.util.ActivityStackUtils;
import com.renlara.sdk.common.util.LogUtils;

/**
 * Entry of the common library: keeps the application context that the static utilities use.
 */
public class Road7CommonLib {
    private static Application application;

    public static void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(ActivityStackUtils.CALLBACKS);
    }

    public static void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }

    /**
     * Before init, the running process's application is used, so the utilities work in any order.
     */
    public static Context getContext() {
        return application != null ? application : ActivityThread.currentApplication();
    }
}
