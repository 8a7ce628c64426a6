// Stand-in for XUpdate's internal entry (com.xuexiang.xupdate._XUpdate): failures to the app's listener, and the
// install of a downloaded APK (its MD5 checked first) through the system installer.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.renlara.sdk.common.util.CryptogramUtils;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import java.io.File;

public class _XUpdate {

    static void onUpdateError(int code, String message) {
        OnUpdateFailureListener listener = XUpdate.get().failureListener;
        if (listener != null) listener.onFailure(new UpdateError(code, message));
        else Log.e("XUpdate", code + " " + message);
    }

    public static boolean startInstallApk(Context context, File apk, DownloadEntity entity) {
        String md5 = entity.getMd5();
        if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(CryptogramUtils.getFileMD5(apk))) {
            onUpdateError(UpdateError.INSTALL_FAILED, "MD5 of " + apk + " is not " + md5);
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        return true;
    }
}
