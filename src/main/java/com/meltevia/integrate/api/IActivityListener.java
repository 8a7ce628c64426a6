/*
 * Declares the hooks through which the host passes application, launch-activity and activity
 * lifecycle calls, configuration changes, activity results, back presses and runtime permission
 * requests on to a channel. Every method returns void, so an implementation cannot hand results
 * back through a return value.
 */
package com.meltevia.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The lifecycle slot of a channel: application and activity hooks, back key and permissions.
 */
public interface IActivityListener {
    void applicationOnCreate(Application application);

    void beforeAttachBaseContext(Context base);

    void applicationAttachBaseContext(Context base);

    void activityAttachBaseContext(Context newBase);

    void launchActivityOnCreate(Activity activity, Bundle savedInstanceState);

    void applicationInit(Application application);

    void applicationOnConfigurationChanged(Configuration newConfig);

    void activityOnConfigurationChanged(Configuration newConfig);

    void applicationOnTerminate(Application application);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRestart();

    /**
     * Parameters follow Activity.onRequestPermissionsResult, where permissions and grantResults
     * are parallel arrays of the same length.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Two back-key methods are declared, and an implementation must supply both even if one does
     * nothing.
     */
    void onBackPressed();

    void backPressed();

    void onNewIntent(Intent intent);

    void onWindowFocusChanged(boolean hasFocus);

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /**
     * These three permission helpers take the same arguments: activity, request code and
     * permission names.
     */
    void requestPermission(Activity activity, int code, String[] permissions);

    void checkPermission(Activity activity, int code, String[] permissions);

    void openPermissionsSetting(Activity activity, int code, String[] permissions);
}
