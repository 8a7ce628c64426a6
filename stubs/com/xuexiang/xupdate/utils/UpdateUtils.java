// Stand-in for XUpdate's helpers (com.xuexiang.xupdate.utils.UpdateUtils).
package com.xuexiang.xupdate.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.renlara.sdk.common.util.CryptogramUtils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;

public class UpdateUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * The context is not used here: the size label is fixed English text, where the library takes
     * its labels from string resources. For example, 2048 KB gives "Size: 2.0 MB" followed by two
     * line breaks.
     */
    public static String getDisplayUpdateInfo(Context context, UpdateEntity entity) {
        long kb = entity.getDownLoadEntity().getSize();
        String size = kb <= 0 ? "" : "Size: " + (kb >= 1024 ? String.format("%.1f MB", kb / 1024f) : kb + " KB") + "\n\n";
        return size + (entity.getUpdateContent() == null ? "" : entity.getUpdateContent());
    }

    /** The APK's place: the cache's xupdate folder, named after the URL's last segment. */
    public static File getApkFileByUpdateEntity(UpdateEntity entity) {
        String name = Uri.parse(entity.getDownloadUrl()).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) name = "update_" + entity.getVersionName() + ".apk";
        return new File(new File(XUpdate.getContext().getCacheDir(), "xupdate"), name);
    }

    /** True when the APK is there and matches the offered MD5; with no MD5 it is fetched again. */
    public static boolean isApkDownloaded(UpdateEntity entity) {
        String md5 = entity.getDownLoadEntity().getMd5();
        File apk = getApkFileByUpdateEntity(entity);
        return md5 != null && !md5.isEmpty() && apk.exists() && md5.equalsIgnoreCase(CryptogramUtils.getFileMD5(apk));
    }

    public static boolean startActivity(Intent intent) {
        try {
            XUpdate.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
