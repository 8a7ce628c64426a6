/*
 * Routes the Android Application callbacks to MelteViaApplication, so the integration layer sees
 * creation, base-context attachment and configuration changes.
 */
package com.renlara.vivo.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.meltevia.integrate.MelteViaApplication;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MelteViaApplication.applicationOnCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Only beforeAttachBaseContext runs before the framework attaches the context; init and
        // the attach hook run after it, in that order.
        MelteViaApplication.beforeAttachBaseContext(base);
        super.attachBaseContext(base);
        MelteViaApplication.applicationInit(this);
        MelteViaApplication.applicationAttachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MelteViaApplication.applicationOnConfigurationChanged(newConfig);
    }
}
