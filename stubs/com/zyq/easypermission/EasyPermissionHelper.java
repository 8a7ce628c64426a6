// Stand-in for EasyPermission's entry (com.zyq.easypermission.EasyPermissionHelper, not on Maven Central): it follows
// the app's current activity, keeps the dialog styles and hands permission results to the request that asked.
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zyq.easypermission.bean.EasyAppSettingDialogStyle;
import com.zyq.easypermission.bean.EasyTopAlertStyle;

import java.util.HashMap;
import java.util.Map;

public class EasyPermissionHelper {
    private static final EasyPermissionHelper instance = new EasyPermissionHelper();
    private final Map<Integer, EasyPermission> pending = new HashMap<>();
    private int nextCode = 7000;
    Context context;
    Activity top;
    EasyAppSettingDialogStyle dialogStyle = new EasyAppSettingDialogStyle(EasyAppSettingDialogStyle.DialogStyle.STYLE_DEFAULT);
    EasyTopAlertStyle topAlertStyle = new EasyTopAlertStyle(EasyTopAlertStyle.AlertStyle.STYLE_DEFAULT);

    public static EasyPermissionHelper getInstance() {
        return instance;
    }

    public void init(Application app) {
        context = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { top = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { top = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { if (top == a) top = null; }
        });
    }

    public void setDialogStyle(EasyAppSettingDialogStyle style) {
        dialogStyle = style;
    }

    public void setTopAlertStyle(EasyTopAlertStyle style) {
        topAlertStyle = style;
    }

    synchronized int add(EasyPermission request) {
        pending.put(++nextCode, request);
        return nextCode;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermission request;
        synchronized (this) {
            request = pending.remove(requestCode);
        }
        if (request != null) request.onResult(permissions, grantResults);
    }
}
