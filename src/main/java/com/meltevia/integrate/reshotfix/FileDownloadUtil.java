package com.meltevia.integrate.reshotfix;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking download of a small file into the app's files folder. The result is never null: on
 * failure it is the target file as it was (absent unless an earlier download made it).
 */
public class FileDownloadUtil {

    public static File downloadFile(String url, String name) {
        File dir = Road7CommonLib.getContext().getFilesDir();
        File target = new File(dir, name);
        File tmp = new File(dir, name + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            if (!tmp.renameTo(target)) {
                throw new java.io.IOException("cannot write " + target);
            }
        } catch (Exception e) {
            LogUtils.e("download " + url + " failed: " + e);
            tmp.delete();
        } finally {
            if (conn != null) conn.disconnect();
        }
        return target;
    }
}
