/*
 * Turns the four Application callbacks into the six SDKMeltevia hooks; attachBaseContext alone
 * drives three of them.
 */
package com.meltevia.integrate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.meltevia.integrate.api.SDKMeltevia;

/**
 * Base Application of a game. The statics are for an Application that cannot extend this class;
 * each forwards to the SDKMeltevia method of the same name. The overrides call them in that order.
 */
public class MelteViaApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext, so the SDK sees the base context while this
        // Application has none yet.
        beforeAttachBaseContext(base);
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so this Application has a base context when it
        // reaches applicationInit, which comes before applicationAttachBaseContext.
        applicationInit(this);
        applicationAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK's onCreate work follows the framework's own onCreate.
        applicationOnCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationOnConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so applicationOnTerminate may
        // never run on a device.
        super.onTerminate();
        applicationOnTerminate(this);
    }

    public static void beforeAttachBaseContext(Context base) {
        SDKMeltevia.getInstance().beforeAttachBaseContext(base);
    }

    public static void applicationInit(Application application) {
        SDKMeltevia.getInstance().applicationInit(application);
    }

    public static void applicationAttachBaseContext(Context base) {
        SDKMeltevia.getInstance().applicationAttachBaseContext(base);
    }

    public static void applicationOnCreate(Application application) {
        SDKMeltevia.getInstance().applicationOnCreate(application);
    }

    public static void applicationOnConfigurationChanged(Configuration newConfig) {
        SDKMeltevia.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    public static void applicationOnTerminate(Application application) {
        SDKMeltevia.getInstance().applicationOnTerminate(application);
    }
}
