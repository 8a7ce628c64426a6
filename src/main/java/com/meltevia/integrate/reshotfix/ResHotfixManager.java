/*
 * Keeps a locally cached host.json of per-package configurations fetched from a CDN, and looks up
 * the entry for one package as a HostBean. init acts once per instance, and only when
 * PrivacyUtils.isShowPrivacy() is true and both the host and the MD5 are given. If no cached path
 * is recorded, the file is gone, or its MD5 differs, init starts a thread that downloads
 * cdnHost/appId/host.json and records its path in SpUtils. readHotfixRes reads the file at that
 * recorded path and returns the matching entry, else the first entry with packageId "0", else
 * null.
 */
package com.meltevia.integrate.reshotfix;

import android.text.TextUtils;

import com.meltevia.integrate.reshotfix.bean.HostBean;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.FileUtils;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.common.util.SpUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 资源热更新管理类
 */
public class ResHotfixManager {
    /**
     * 资源热更新日志标识
     */
    private static final String LOG_TAG = "ResHotFixLog";

    /**
     * 热更数据包ID字段
     */
    private static final String KEY_PACKAGE_ID = "packageId";
    /**
     * 数据key
     */
    public static final String KEY_LOCAL_HOST_FILE_PATH = "key_local_host_file_path";
    /**
     * 热更文件名称
     */
    private static final String HOST_FILE_NAME = "host.json";
    /**
     * 热更数据packages字段
     */
    private static final String KEY_PACKAGES = "packages";
    /**
     * 是否已初始化
     */
    private boolean isInit = false;

    /**
     * Instances can be obtained only through getInstance.
     */
    private ResHotfixManager() {
    }

    /**
     * The field is volatile so that the double-checked locking below never hands another thread a
     * partly built instance.
     */
    private volatile static ResHotfixManager instance;

    /**
     * The lock is taken only while no instance exists yet.
     */
    public static ResHotfixManager getInstance() {
        if (instance == null) {
            synchronized (ResHotfixManager.class) {
                if (instance == null) {
                    instance = new ResHotfixManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化资源热更
     *
     * @param appId   游戏APPID
     * @param cdnHost CDN域名
     */
    public void init(String appId, String cdnHost, String newMD5) {
        // When the host or the MD5 is missing, isInit stays false, so a later call with full
        // values still runs.
        if (TextUtils.isEmpty(cdnHost)) {
            LogUtils.i(LOG_TAG, "CDN域名未配置!");
            return;
        }
        if (TextUtils.isEmpty(newMD5)) {
            LogUtils.i(LOG_TAG, "MD5未配置!");
            return;
        }

        // When this check is false, nothing happens and a later call can try again.
        if (PrivacyUtils.isShowPrivacy()) {
            if (!isInit) {
                if (needUpdateHostUrl(newMD5)) {
                    LogUtils.d(LOG_TAG, "触发热更机制");
                    HostUrlBaseHotfixTask task = new HostUrlBaseHotfixTask(appId, cdnHost);
                    task.start();
                }
                // The flag is set even when no download was needed or the download is still
                // running, so later calls skip the MD5 check.
                isInit = true;
                LogUtils.d(LOG_TAG, "init ResHotfixPlugin success");
            }
        }
    }

    /**
     * 获取最新的热更文件
     *
     * @param packageID packageID
     * @return 返回最新的热更文件
     */
    public HostBean readHotfixRes(String packageID) {
        // This path is written only by HostUrlBaseHotfixTask after a download.
        String localHostFilePath = SpUtils.getString(KEY_LOCAL_HOST_FILE_PATH);
        if (TextUtils.isEmpty(localHostFilePath)) {
            return null;
        }
        File file = new File(localHostFilePath);
        if (!file.exists()) {
            return null;
        }
        try {
            String fileStr = FileUtils.readFile(file.getAbsolutePath(), "UTF-8").toString();
            if (TextUtils.isEmpty(fileStr)) {
                return null;
            }
            JSONObject hotFixJsonObj = new JSONObject(fileStr);
            // A file without "packages" throws here, and the method then returns null.
            JSONArray packageArray = hotFixJsonObj.getJSONArray(KEY_PACKAGES);
            LogUtils.d(LOG_TAG, "packageID = " + packageID);
            LogUtils.d(LOG_TAG, packageArray.toString());
            HostBean defaultHostBean = null;
            if (packageArray.length() > 0) {
                for (int i = 0; i < packageArray.length(); i++) {
                    // 获取当前包支持的配置
                    JSONObject jsonObject = new JSONObject(packageArray.get(i).toString());
                    // 根据packageID查找响应的配置
                    if (jsonObject.getString(KEY_PACKAGE_ID).equals(packageID)) {
                        HostBean hostBean = JsonUtils.fromJson(jsonObject.toString(), HostBean.class);
                        LogUtils.d(LOG_TAG, JsonUtils.toJson(hostBean));
                        return hostBean;
                    }
                    // 包ID为0的配置, used only when no entry matches packageID
                    else if ("0".equals(jsonObject.getString(KEY_PACKAGE_ID)) && defaultHostBean == null) {
                        defaultHostBean = JsonUtils.fromJson(jsonObject.toString(), HostBean.class);
                        LogUtils.d(LOG_TAG, JsonUtils.toJson(defaultHostBean));
                    }
                }
            }
            return defaultHostBean;
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "热更文件解析异常!" + e);
        }
        return null;
    }

    /**
     * 是否需要更新热更文件
     *
     * @param newMD5 任务分发的新MD5
     */
    private boolean needUpdateHostUrl(String newMD5) {
        String localHostFilePath = SpUtils.getString(KEY_LOCAL_HOST_FILE_PATH);
        if (TextUtils.isEmpty(localHostFilePath)) {
            return true;
        }
        File file = new File(localHostFilePath);
        if (!file.exists()) {
            return true;
        }
        String localMD5 = CryptogramUtils.getFileMD5(file);
        // The hashes are compared ignoring case, so upper-case and lower-case hex forms match.
        if (!newMD5.equalsIgnoreCase(localMD5)) {
            return true;
        }
        return false;
    }

    private static class HostUrlBaseHotfixTask extends Thread {
        private final String appId;
        private final String cdnHost;

        private HostUrlBaseHotfixTask(String appId, String cdnHost) {
            this.appId = appId;
            // Trailing slashes are stripped, so "host//" becomes "host" and the URL built below
            // has single separators.
            while (cdnHost.endsWith("/")) {
                cdnHost = cdnHost.substring(0, cdnHost.length() - 1);
            }
            this.cdnHost = cdnHost;
        }

        @Override
        public void run() {
            LogUtils.i(LOG_TAG, "更新动态域名!");
            // 热更文件地址格式：cdn域名/appId/host.json
            String hostFileUrl = cdnHost + "/" + appId + "/" + HOST_FILE_NAME;
            LogUtils.i(LOG_TAG, "热更文件地址：" + hostFileUrl);
            File file = FileDownloadUtil.downloadFile(hostFileUrl, HOST_FILE_NAME);
            // When no file exists after the download, the stored path is removed, so the next
            // check reports that an update is needed.
            if (file.exists()) {
                SpUtils.putString(KEY_LOCAL_HOST_FILE_PATH, file.getAbsolutePath());
            } else {
                SpUtils.remove(KEY_LOCAL_HOST_FILE_PATH);
                LogUtils.e(LOG_TAG, "HostUrlBaseHotfixTask.run fail!");
            }
        }
    }
}
