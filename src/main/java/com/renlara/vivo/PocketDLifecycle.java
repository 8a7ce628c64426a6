/*
 * Bridges the host framework's activity and application callbacks to the vivo package. Nearly
 * every lifecycle hook is forwarded unchanged to the PocketSDK singleton, while runtime
 * permissions are handled in this class. requestPermission and onRequestPermissionsResult report
 * through the AskPermissionCallBack held by SDKListenerManager, sending "0" when all are granted
 * and "1" otherwise. Back presses go to PocketSDK with a callback that chooses between the default
 * back handling and SDKHelper.gameExit.
 */
package com.renlara.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltevia.integrate.adapter.ActivityListenerAdapter;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.helper.SDKHelper;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.vivo.interfaces.BackCallBack;
import com.renlara.vivo.sdk.PocketSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：包体的所有生命周期的生命周期
 */
public class PocketDLifecycle extends ActivityListenerAdapter {

    /**
     * Set in onCreate and handed to PocketSDK there; it stays null until the host calls onCreate.
     */
    private Activity activity;

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        activity = context;
        super.onCreate(context, savedInstanceState);
        PocketSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onPause() {
        PocketSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        PocketSDK.getInstance().onResume();
    }

    @Override
    public void onStop() {
        PocketSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        PocketSDK.getInstance().onDestroy();
    }

    /**
     * 获取权限的申请状态
     *
     * @param activity
     * @param permission
     * @return true 已获取权限 ;false 未获取权限
     */
    public boolean hasPermission(Activity activity, String permission) {
        // Before API 23 (Android 6.0) permissions are granted at install time, so every permission
        // counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * android 6.0以上动态请求权限
     *
     * @param activity
     * @param reqCode
     * @param allPermissions
     */
    @Override
    public void requestPermission(Activity activity, int reqCode, String[] allPermissions) {
        // A null permission array or a null activity returns silently, so no result reaches
        // AskPermissionCallBack in either case.
        if (allPermissions == null)
            return;

        if (activity == null)
            return;

        // Only permissions not yet held are requested; for example, with CAMERA already granted
        // and RECORD_AUDIO not, the system request carries just RECORD_AUDIO.
        List<String> realNeedRequestPermissions = new ArrayList<>();
        for (String allPermission : allPermissions) {
            if (!hasPermission(activity, allPermission)) {
                realNeedRequestPermissions.add(allPermission);
            }
        }

        // No system dialog is shown on this branch, so onRequestPermissionsResult will not run and
        // the "0" result has to be sent here instead.
        if (realNeedRequestPermissions.size() == 0) {
            // 全部获取权限
            SDKListenerManager sdkListenerManager = SDKListenerManager.getInstance();
            if (sdkListenerManager == null) {
                return;
            }
            sdkListenerManager.getAskPermissionCallBack().result("0");
        } else {
            // The user's answer is delivered later to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, realNeedRequestPermissions.toArray(new String[0]), reqCode);
        }
    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 请求的结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        SDKListenerManager sdkListenerManager = SDKListenerManager.getInstance();
        if (sdkListenerManager == null) {
            return;
        }
        // A single denied entry gives "1", and so does an empty grantResults, which Android passes
        // when the request is interrupted.
        boolean isAllGranted = grantResults.length > 0;
        // 判断是否所有的权限都已经授予了
        for (int grant : grantResults) {
            // The loop stops at the first denial; for grantResults {GRANTED, DENIED} the result is
            // "1".
            if (grant == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }

        // Without a registered callback the outcome is dropped.
        AskPermissionCallBack askPermissionCallBack = sdkListenerManager.getAskPermissionCallBack();
        if (askPermissionCallBack == null) {
            return;
        }

        if (!isAllGranted) {
            askPermissionCallBack.result("1");
        } else {
            askPermissionCallBack.result("0");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PocketSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        // Unlike the other hooks, this one only runs the adapter's default and is not passed to
        // PocketSDK.
        super.launchActivityOnCreate(activity, savedInstanceState);
    }

    @Override
    public void applicationOnCreate(Application application) {
        PocketSDK.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Context base) {
        PocketSDK.getInstance().applicationAttachBaseContext(base);
    }

    @Override
    public void onRestart() {
        PocketSDK.getInstance().onRestart();
    }

    @Override
    public void onStart() {
        PocketSDK.getInstance().onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        PocketSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void activityAttachBaseContext(Context newBase) {
        PocketSDK.getInstance().activityAttachBaseContext(newBase);
    }

    @Override
    public void applicationInit(Application application) {
        PocketSDK.getInstance().applicationInit(application);
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
        PocketSDK.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {
        PocketSDK.getInstance().activityOnConfigurationChanged(newConfig);
    }

    @Override
    public void backPressed() {
        // PocketSDK decides what a back press means and answers through BackCallBack. Code 0 runs
        // the adapter's default back handling, and any other code ends the game through
        // SDKHelper.gameExit.
        PocketSDK.getInstance().backPressed(new BackCallBack() {

            @Override
            public void onResult(int code) {
                if (code == 0) {
                    superBackPressed();
                }else {
                    SDKHelper.gameExit();
                }
            }
        });
    }

    /**
     * Inside the anonymous BackCallBack, super would refer to that class's parent, so this helper
     * is what lets the callback reach ActivityListenerAdapter.backPressed.
     */
    private void superBackPressed() {
        super.backPressed();
    }

}
