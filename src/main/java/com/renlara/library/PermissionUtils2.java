/*
 * Runs Android runtime-permission requests from one shared instance and reports the outcome
 * through an AskPermissionCallBack. Each requestPermission call stores its activity and callback,
 * replacing those of any earlier call. It then either answers at once or asks the system under
 * request code 9527 (single) or 124 (multiple). The hosting activity must pass its
 * onRequestPermissionsResult to this object's method, which turns the grant array into one boolean
 * for the stored callback. Only the latest request's callback is ever answered.
 */
package com.renlara.library;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {
    /**
     * Request codes let onRequestPermissionsResult recognise its own requests; results carrying
     * any other code are ignored.
     */
    private final int REQUEST_SPECIAL_PERMISSION = 1010;
    private final int REQUEST_SINGLE_PERMISSION = 9527;
    private final int REQUEST_MUTIPLE_PERMISSION = 124;
    private Activity mContext;
    /**
     * 特殊权限 包含:android.permission.SYSTEM_ALERT_WINDOW
     */
    private final String mSpecialPermission = "android.permission.SYSTEM_ALERT_WINDOW,android.permission.WRITE_SETTINGS";

    private List<String> mNeedRqSpcPermission = new ArrayList<>();
    /**
     * Holds the callback of the most recent request; it stays set after it has been answered.
     */
    private AskPermissionCallBack callback;

    //---------------------
    //单例
    private PermissionUtils2() {
    }
    private static PermissionUtils2 instance = null;
    /**
     * Created on first use, so every caller shares the stored callback until the system result
     * comes back.
     */
    public static PermissionUtils2 getInstance() {
        if(instance == null){
            instance = new PermissionUtils2();
        }
        return instance;
    }
    //---------------------


    public void requestPermission(Activity ctx, String permission, AskPermissionCallBack callBack) {
        callback = callBack;
        mContext = ctx;
        //大于23系统版本适配运行时权限申请
        if (Build.VERSION.SDK_INT >= 23) {
            // -1 equals PackageManager.PERMISSION_DENIED, so the value means denied until the
            // check replaces it.
            int isGranted = -1;
            if (ctx != null) {
                isGranted = ActivityCompat.checkSelfPermission(ctx, permission);

                if (isGranted == PackageManager.PERMISSION_GRANTED) {
                    callBack.result(true);
                } else {
                    //没有授权，编写申请权限代码
                    ActivityCompat.requestPermissions(ctx, new String[]{permission}, REQUEST_SINGLE_PERMISSION);
                }
            } else {
                callBack.result(false);
            }
        } else {
            // Below API 23, permissions are granted at install time, so success is reported
            // without asking.
            callBack.result(true);
        }
    }


    public void requestPermission(Activity ctx, String[] permissions, AskPermissionCallBack callBack) {
        callback = callBack;
        mContext = ctx;
        if (ctx == null) {
            callBack.result(false);
            return;
        }
        // An empty or null list counts as fully granted.
        if (permissions == null || permissions.length == 0) {
            callBack.result(true);
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Only permissions not yet granted are asked for; with CAMERA granted and RECORD_AUDIO
            // not, only RECORD_AUDIO reaches the system dialog.
            List<String> mPermissionList = new ArrayList<String>();
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permission);
                }
            }
            if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                // The answer arrives later, through onRequestPermissionsResult under code 124.
                ActivityCompat.requestPermissions(ctx, mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_MUTIPLE_PERMISSION);
            } else {
                callBack.result(true);
            }
        } else {
            callBack.result(true);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers only when a request from this object has stored a callback and activity.
        if ((requestCode == REQUEST_MUTIPLE_PERMISSION || requestCode == REQUEST_SINGLE_PERMISSION) && callback != null && mContext != null) {
            boolean isAllOk = true;
            switch (requestCode) {
                case REQUEST_MUTIPLE_PERMISSION:
                    // an interrupted request delivers an empty result array
                    isAllOk = grantResults.length > 0;
                    // Every entry must be granted; for grantResults {0, -1} one denial turns the
                    // result to false.
                    for (int i : grantResults) {
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            isAllOk = false;
                        }
                    }
                    break;
                case REQUEST_SINGLE_PERMISSION:
                    // an interrupted request delivers an empty result array
                    if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        isAllOk = false;
                    }
                    break;
            }
            if (isAllOk) {
                callback.result(true);
            } else {
                callback.result(false);
            }
        }
    }

}
