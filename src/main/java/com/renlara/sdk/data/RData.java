/*
 * Exposes a static facade over one lazily created RDataInstance: initialization, event tracking
 * and the six lifecycle callbacks are each forwarded unchanged to that shared instance.
 */
package com.renlara.sdk.data;

import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.tools.RDataInstance;

public class RData {

    private static RDataInstance dataInstance;

    /**
     * Synchronized so concurrent first callers get one instance; every static method below goes
     * through here, so any of them creates the instance even if initSDK has not run yet.
     */
    public static synchronized RDataInstance getDataInstance() {
        if (dataInstance == null) {
            dataInstance = new RDataInstance();
        }
        return dataInstance;
    }

    // 初始化sdk
    public static void initSDK(RDataConfig dataConfig) {
        getDataInstance().initSDK(dataConfig);
    }

    // 数据上报
    public static void trackEvent(RDataEvent rDataEvent) {
        getDataInstance().trackEvent(rDataEvent);
    }

    public static void onCreate() {
        getDataInstance().onCreate();
    }

    public static void onStart() {
        getDataInstance().onStart();
    }

    public static void onResume() {
        getDataInstance().onResume();
    }

    public static void onPause() {
        getDataInstance().onPause();
    }

    public static void onStop() {
        getDataInstance().onStop();
    }

    public static void onDestroy() {
        getDataInstance().onDestroy();
    }
}
