/*
 * Supplies default lifecycle and permission handling for an activity listener, so concrete
 * subclasses override only the hooks they need; most hooks are empty. onCreate stores the activity
 * that the back-press dialog, permission-result forwarding and permission check later use, so it
 * must run before them. A back press either shows a confirm-exit dialog built on ChooseView or
 * reports code 0 to a registered back-press callback. Permission requests and checks go through
 * Road7Permission and report their outcome to SDKHelper as string codes, and onDestroy detaches
 * the mobile-signal and network listeners.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.integrate.api.IActivityListener;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.choose.ChooseListener;
import com.meltevia.integrate.choose.ChooseView;
import com.meltevia.integrate.helper.SDKHelper;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.sdk.common.permission.PermissionCallback;
import com.renlara.sdk.common.permission.Road7Permission;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.MobileUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.util.SafetyDialogUtils;

import java.util.Arrays;
import java.util.List;

public abstract class ActivityListenerAdapter implements IActivityListener {
    /**
     * Null until onCreate runs; onRequestPermissionsResult, onBackPressed and checkPermission read
     * this field, so calling them earlier passes a null activity.
     */
    protected Activity activity;
    /**
     * Replaced on each onBackPressed call; the dialog callbacks read this field rather than a
     * local, so they close whichever dialog was created last.
     */
    ChooseView chooseView;

    @Override
    public void applicationOnCreate(Application application) {

    }

    @Override
    public void beforeAttachBaseContext(Context base) {

    }

    @Override
    public void applicationAttachBaseContext(Context base) {

    }

    @Override
    public void activityAttachBaseContext(Context newBase) {

    }

    @Override
    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void applicationOnTerminate(Application application) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result, with the stored activity, to Road7Permission, the same
        // library that requestPermission uses to issue requests.
        Road7Permission.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    @Deprecated
    public void onBackPressed() {
        // Builds a fresh confirm-exit dialog on every back press and shows it at the end of this
        // method; confirming ends the whole process.
        chooseView = ChooseView.create(activity);
        chooseView.setChooseListener(new ChooseListener() {
            @Override
            public int onItemCount() {
                return 1;
            }

            @Override
            public void onItemClick(Context context, int i) {
                SafetyDialogUtils.closeDialogSafety(activity, chooseView);
            }

            @Override
            public String onCreateItem(Context context) {
                return "pack_view";
            }

            @Override
            public void onModifyItem(Context context, View view, int i) {
                // The view handed in must contain all six logout_* ids; findViewById returns null
                // for a missing id, and the setters below would then throw a NullPointerException.
                LinearLayout config = view.findViewById(ResourceUtils.getId(context, "logout_back_config"));
                LinearLayout cancel = view.findViewById(ResourceUtils.getId(context, "logout_back_cancel"));
                TextView tx_config = view.findViewById(ResourceUtils.getId(context, "logout_tips_config"));
                TextView tx_cancel = view.findViewById(ResourceUtils.getId(context, "logout_tips_cancel"));
                TextView tx_content = view.findViewById(ResourceUtils.getId(context, "logout_txt"));
                TextView tx_title = view.findViewById(ResourceUtils.getId(context, "logout_title"));

                // The exit prompt is set up by swapping in the back_* strings and the two button
                // backgrounds, each resolved by name at runtime through ResourceUtils.
                config.setBackgroundResource(ResourceUtils.getDrawableId(context, "weixin_btn"));
                tx_config.setText(ResourceUtils.getStringId(context, "back_config"));
                cancel.setBackgroundResource(ResourceUtils.getDrawableId(context, "qq_btn"));
                tx_cancel.setText(ResourceUtils.getStringId(context, "back_cancel"));
                tx_content.setText(ResourceUtils.getStringId(context, "back_content"));
                tx_title.setText(ResourceUtils.getStringId(context, "back_title"));

                // ACTION_DOWN dims the button to half opacity as press feedback, ACTION_UP
                // restores it and acts, and ACTION_CANCEL only restores it. Returning true for
                // every event consumes the gesture, which is what lets the listener receive the
                // ACTION_UP after ACTION_DOWN.
                config.setOnTouchListener((view1, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        view1.setAlpha(0.5f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        view1.setAlpha(1);
                        // Order matters: the dialog is closed and the SDK exit is requested while
                        // the activity is still alive, then the activity is finished, and
                        // killProcess comes last because nothing after it runs.
                        SafetyDialogUtils.closeDialogSafety(activity, chooseView);
                        SDKMeltevia.getInstance().exit(activity, null);

                        activity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        view1.setAlpha(1);
                    }
                    return true;
                });

                // Same press feedback as the confirm button, but releasing it only closes the
                // dialog and leaves the app running.
                cancel.setOnTouchListener((view1, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        view1.setAlpha(0.5f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        view1.setAlpha(1);
                        SafetyDialogUtils.closeDialogSafety(activity, chooseView);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        view1.setAlpha(1);
                    }
                    return true;
                });
            }
        });
        chooseView.setItemClickEnable(false);
        SafetyDialogUtils.showDialogSafety(activity, chooseView);
    }

    @Override
    public void backPressed() {
        // Reports code 0 only when a callback is registered; with none, the back press is dropped
        // without effect.
        if (SDKListenerManager.getInstance().getBackPressedCallback() != null) {
            SDKListenerManager.getInstance().getBackPressedCallback().backPressedCallback(0);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Detaches the mobile-signal and network-change listeners so they stop reporting after the
        // activity is gone.
        MobileUtils.unregisterMobileSignalListener();
        NetWorkUtils.removeNetworkChangeListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void requestPermission(Activity activity, int code, String[] permissions) {
        LogUtils.d("requestPermission , permissions\uff1a " + Arrays.toString(permissions));
        // A null permissions array makes Arrays.asList throw here before any request is made.
        Road7Permission.request(activity, Arrays.asList(permissions), new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                LogUtils.d("requestPermission onGranted, " + permissions);
                // Result codes sent to SDKHelper: 0 granted, 1 denied but askable again, 2 denied
                // with do-not-ask-again.
                SDKHelper.askPermissionCallback("0");
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                LogUtils.d("requestPermission onDenied, " + permissions + ", doNotAskAgain: " + doNotAskAgain);
                SDKHelper.askPermissionCallback(doNotAskAgain ? "2" : "1");
            }
        });
    }

    @Override
    public void checkPermission(Activity activity, int code, String[] permissions) {
        // Checks against the activity stored by onCreate, not the argument, and reports 0 when
        // Road7Permission says granted, otherwise 1.
        boolean granted = Road7Permission.checkPermission(this.activity, permissions);
        LogUtils.d("checkPermission , permissions\uff1a " + Arrays.toString(permissions) + "," + granted);
        SDKHelper.checkPermissionCallback(granted ? "0" : "1");
    }

    @Override
    public void openPermissionsSetting(Activity activity, int code, String[] permissions) {
        Road7Permission.openPermissionSettings(activity);
    }
}
