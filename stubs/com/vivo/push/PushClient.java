// Stand-in for vivo push (com.vivo.push.PushClient), which cannot be had. turnOnPush answers state 0 once
// initialize has run, and getRegId then gives a registration id made from the app's package.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void checkManifest() {
    }

    public boolean isSupport() {
        return true;
    }

    public void turnOnPush(IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialized) {
                regId = "vivo-" + Integer.toHexString(context.getPackageName().hashCode());
            }
            listener.onStateChanged(initialized ? 0 : 101);
        });
    }

    public String getRegId() {
        return regId;
    }
}
