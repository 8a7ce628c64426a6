/*
 * Vivo-side lifecycle handler. Every LifeCycleInterface hook here is empty except
 * applicationOnCreate, which only logs, so the working part is exit, which shows the vivo exit
 * dialog. The instance is created on the first getInstance call and reused after that.
 */
package com.renlara.vivo.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.vivo.interfaces.BackCallBack;
import com.renlara.vivo.interfaces.LifeCycleInterface;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * 描述：生命周期帮助类
 */
public class LifeCycleHelper implements LifeCycleInterface {
    private static LifeCycleHelper instance;

    /**
     * Created on the first call; later calls return the stored instance.
     */
    public static LifeCycleHelper getInstance() {
        if (instance == null) {
            synchronized (LifeCycleHelper.class) {
                instance = new LifeCycleHelper();
            }
        }
        return instance;
    }

    private LifeCycleHelper() {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void applicationOnCreate(Application application) {
        LogUtils.d("applicationOnCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void activityAttachBaseContext(Context base) {

    }

    @Override
    public void applicationAttachBaseContext(Context base) {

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Reports to callBack before any user choice is made: 0 when there is no activity, otherwise 1
     * right away, followed by the vivo exit dialog.
     */
    public void exit(final Activity activity, final BackCallBack callBack) {
        Log.e("exit", "exit");
        if (activity == null) {
            // For a BackCallBack like the one in PocketDLifecycle.backPressed, 0 leads to the
            // default back handling and 1 to SDKHelper.gameExit.
            callBack.onResult(0);
        } else {
            callBack.onResult(1);
            // Cancelling only logs and the game keeps running; confirming finishes the activity
            // and then ends the whole process with System.exit(0).
            VivoUnionSDK.exit(activity, new VivoExitCallback() {
                @Override
                public void onExitCancel() {
                    Log.e("road7 oppo", "onExitCancel");
                }

                @Override
                public void onExitConfirm() {
                    Log.e("road7 oppo", "onExitConfirm");
                    activity.finish();
                    System.exit(0);
                }
            });
        }
    }
}
