// Stand-in for XUpdate's network slot (com.xuexiang.xupdate.proxy.IUpdateHttpService); the app fills it.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

/**
 * Unlike the library's interface, this one has no cancelDownload method.
 */
public interface IUpdateHttpService {
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    void download(String url, String path, String fileName, DownloadCallback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
