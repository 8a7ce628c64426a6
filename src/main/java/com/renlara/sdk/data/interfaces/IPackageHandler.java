/*
 * Sends event packages: set up once with the config, then sends with no event, with one event or
 * with a list of events.
 */
package com.renlara.sdk.data.interfaces;

import android.content.Context;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.ArrayList;

public interface IPackageHandler {
    void init(RDataConfig config);

    void sendPackage(Context context);

    void sendPackage(Context context, RDataEvent event);

    void sendPackage(Context context, ArrayList<RDataEvent> events);
}
