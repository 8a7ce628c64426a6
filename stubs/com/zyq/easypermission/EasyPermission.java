// Stand-in for EasyPermission's request (com.zyq.easypermission.EasyPermission, not on Maven Central) over the
// platform's permission calls: it checks, asks the current activity with a notice at the top, and when a refused
// permission may no longer be asked, offers the app's settings page in a dialog.
package com.zyq.easypermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.Arrays;

public class EasyPermission {
    private static final String TAG = "EasyPermission";
    private PermissionAlertInfo alertInfo;
    private boolean autoOpenAppDetails = true;
    private Activity activity;

    public static EasyPermission build() {
        return new EasyPermission();
    }

    public boolean hasPermission(String... permissions) {
        for (String p : permissions) {
            if (EasyPermissionHelper.getInstance().context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public EasyPermission mAlertInfo(PermissionAlertInfo info) {
        alertInfo = info;
        return this;
    }

    public EasyPermission setAutoOpenAppDetails(boolean auto) {
        autoOpenAppDetails = auto;
        return this;
    }

    public void requestPermission(String... permissions) {
        EasyPermissionHelper helper = EasyPermissionHelper.getInstance();
        activity = helper.top;
        if (activity == null) {
            Log.e(TAG, "no activity to ask for " + Arrays.toString(permissions));
            return;
        }
        int code = helper.add(this);
        Log.i(TAG, "request " + Arrays.toString(permissions) + " code " + code);
        if (alertInfo != null) {
            Toast toast = Toast.makeText(activity, alertInfo.getAlertTitle() + "\n" + alertInfo.getAlertMessage(), Toast.LENGTH_LONG);
            // The notice is a plain Toast that uses only topMargin from the top-alert style, not a
            // styled view. For apps targeting Android 11 or later, setGravity has no effect on a
            // text Toast.
            toast.setGravity(Gravity.TOP, 0, helper.topAlertStyle.topMargin);
            toast.show();
        }
        activity.requestPermissions(permissions, code);
    }

    void onResult(String[] permissions, int[] grantResults) {
        boolean mayNotAsk = false;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Log.i(TAG, permissions[i] + (granted ? " granted" : " denied"));
            if (!granted && !activity.shouldShowRequestPermissionRationale(permissions[i])) mayNotAsk = true;
        }
        if (mayNotAsk && autoOpenAppDetails && alertInfo != null && !activity.isFinishing()) {
            final Activity a = activity;
            new AlertDialog.Builder(a).setTitle(alertInfo.getAlertTitle()).setMessage(alertInfo.getAlertMessage())
                    .setNegativeButton(EasyPermissionHelper.getInstance().dialogStyle.cancelText, null)
                    .setPositiveButton(EasyPermissionHelper.getInstance().dialogStyle.confirmText, (d, w) -> a.startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", a.getPackageName(), null))))
                    .show();
        }
    }
}
