// Stand-in for XUpdate's download listener (com.xuexiang.xupdate.service.OnFileDownloadListener). onCompleted
// returns true to have the downloaded APK installed.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
