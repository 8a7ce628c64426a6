/*
 * Takes tracked events, one at a time or as a list, after init with the config and a result
 * callback, and follows the host activity's lifecycle from onCreate to onDestroy.
 */
package com.renlara.sdk.data.interfaces;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.ArrayList;

public interface IActivityHandler {
    void init(RDataConfig config, IResultCallBack callBack);

    void trackEvent(RDataEvent event);

    void trackEvent(ArrayList<RDataEvent> events);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
