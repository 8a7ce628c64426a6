// Stand-in for XUpdate's update check (com.xuexiang.xupdate.UpdateManager): it asks the update URL through the
// app's http service, parses with the given parser, shows the prompter when a newer version is offered and
// downloads for it; "no new version" and errors go to the failure listener. Answers reach the main thread.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

public class UpdateManager implements IUpdateProxy {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String url;
    private final IUpdateParser parser;
    private final IUpdatePrompter prompter;

    public static class Builder {
        private final Context context;
        private String url;
        private IUpdateParser parser;
        private IUpdatePrompter prompter;

        Builder(Context context) { this.context = context; }
        public Builder updateUrl(String url) { this.url = url; return this; }
        public Builder updateParser(IUpdateParser parser) { this.parser = parser; return this; }
        public Builder updatePrompter(IUpdatePrompter prompter) { this.prompter = prompter; return this; }

        public void update() {
            new UpdateManager(this).update();
        }
    }

    private UpdateManager(Builder b) {
        context = b.context;
        url = b.url;
        parser = b.parser;
        prompter = b.prompter;
    }

    private void update() {
        XUpdate x = XUpdate.get();
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (x.wifiOnly && (net == null || net.getType() != ConnectivityManager.TYPE_WIFI)) {
            _XUpdate.onUpdateError(UpdateError.CHECK_NO_WIFI, "not on Wi-Fi");
            return;
        }
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            public void onSuccess(String result) { main.post(() -> parse(result)); }
            public void onError(Throwable t) { main.post(() -> _XUpdate.onUpdateError(UpdateError.CHECK_NET_REQUEST, String.valueOf(t))); }
        };
        if (x.isGet) x.httpService.asyncGet(url, x.params, callback);
        else x.httpService.asyncPost(url, x.params, callback);
    }

    private void parse(String json) {
        try {
            if (parser.isAsyncParser()) parser.parseJson(json, this::prompt);
            else prompt(parser.parseJson(json));
        } catch (Exception e) {
            _XUpdate.onUpdateError(UpdateError.CHECK_PARSE, String.valueOf(e));
        }
    }

    /**
     * The prompter always gets a default PromptEntity in this stub. XUpdate instead passes one
     * filled from the builder's prompt settings, such as theme colour and top image.
     */
    private void prompt(UpdateEntity entity) {
        if (entity == null) _XUpdate.onUpdateError(UpdateError.CHECK_PARSE, "no version data");
        else if (!entity.isHasUpdate()) _XUpdate.onUpdateError(UpdateError.CHECK_NO_NEW_VERSION, "no new version");
        else prompter.showPrompt(entity, this, new PromptEntity());
    }

    @Override
    public void startDownload(UpdateEntity entity, OnFileDownloadListener listener) {
        File apk = UpdateUtils.getApkFileByUpdateEntity(entity);
        XUpdate.get().httpService.download(entity.getDownloadUrl(), apk.getParent(), apk.getName(), new IUpdateHttpService.DownloadCallback() {
            public void onStart() { main.post(listener::onStart); }
            public void onProgress(float progress, long total) { main.post(() -> listener.onProgress(progress, total)); }
            public void onSuccess(File file) {
                main.post(() -> {
                    if (listener.onCompleted(file)) _XUpdate.startInstallApk(context, file, entity.getDownLoadEntity());
                });
            }
            public void onError(Throwable t) {
                main.post(() -> {
                    listener.onError(t);
                    _XUpdate.onUpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(t));
                });
            }
        });
    }
}
