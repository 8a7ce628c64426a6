/*
 * Lazily built singleton that relays application, activity, back-key and permission events to the
 * IActivityListener registered under LIFECYCLE. It holds no state and adds no logic: each method
 * fetches the adapter from ComponentFactory and passes its arguments through unchanged. The host's
 * own callbacks must therefore call these in the platform's order for the adapter to see that
 * order.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IActivityListener;

/**
 * Hands the application and activity lifecycle, the back key and the permission calls to the
 * channel's lifecycle adapter.
 */
public class PocketLifecycleComponent {
    private static PocketLifecycleComponent instance;

    public static PocketLifecycleComponent getInstance() {
        if (instance == null) {
            instance = new PocketLifecycleComponent();
        }
        return instance;
    }

    /**
     * Looked up per call rather than kept, so each event goes to whatever the factory returns at
     * that moment.
     */
    private IActivityListener adapter() {
        return ComponentFactory.getInstance().getAdapter(ComponentFactory.LIFECYCLE, IActivityListener.class);
    }

    /**
     * Application-level hooks; the Application itself is handed over wherever the adapter's method
     * takes it.
     */
    public void applicationOnCreate(Application application) {
        adapter().applicationOnCreate(application);
    }

    /**
     * Kept separate from applicationAttachBaseContext below; the caller decides which of the two
     * runs and when.
     */
    public void beforeAttachBaseContext(Context base) {
        adapter().beforeAttachBaseContext(base);
    }

    public void applicationAttachBaseContext(Context base) {
        adapter().applicationAttachBaseContext(base);
    }

    public void activityAttachBaseContext(Context newBase) {
        adapter().activityAttachBaseContext(newBase);
    }

    /**
     * The launch activity's onCreate has its own hook, separate from the general onCreate below.
     */
    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        adapter().launchActivityOnCreate(activity, savedInstanceState);
    }

    public void applicationInit(Application application) {
        adapter().applicationInit(application);
    }

    public void applicationOnConfigurationChanged(Configuration newConfig) {
        adapter().applicationOnConfigurationChanged(newConfig);
    }

    public void activityOnConfigurationChanged(Configuration newConfig) {
        adapter().activityOnConfigurationChanged(newConfig);
    }

    public void applicationOnTerminate(Application application) {
        adapter().applicationOnTerminate(application);
    }

    /**
     * Among the activity lifecycle relays, only this one passes the Activity; later calls carry
     * none, so an adapter that needs it has to keep it.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        adapter().onCreate(activity, savedInstanceState);
    }

    public void onStart() {
        adapter().onStart();
    }

    public void onResume() {
        adapter().onResume();
    }

    public void onPause() {
        adapter().onPause();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        adapter().onActivityResult(requestCode, resultCode, data);
    }

    public void onRestart() {
        adapter().onRestart();
    }

    /**
     * The arrays are passed as received; nothing here checks that permissions and grantResults
     * have matching lengths.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        adapter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Two back-key entries, onBackPressed and backPressed, each reaching the adapter method of the
     * same name.
     */
    public void onBackPressed() {
        adapter().onBackPressed();
    }

    public void backPressed() {
        adapter().backPressed();
    }

    public void onNewIntent(Intent intent) {
        adapter().onNewIntent(intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        adapter().onWindowFocusChanged(hasFocus);
    }

    public void onStop() {
        adapter().onStop();
    }

    public void onDestroy() {
        adapter().onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        adapter().onSaveInstanceState(outState);
    }

    /**
     * All three permission helpers pass the Activity, request code and permission array through
     * unchanged.
     */
    public void requestPermission(Activity activity, int code, String[] permissions) {
        adapter().requestPermission(activity, code, permissions);
    }

    public void checkPermission(Activity activity, int code, String[] permissions) {
        adapter().checkPermission(activity, code, permissions);
    }

    public void openPermissionsSetting(Activity activity, int code, String[] permissions) {
        adapter().openPermissionsSetting(activity, code, permissions);
    }
}
