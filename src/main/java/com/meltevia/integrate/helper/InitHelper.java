/*
 * Runs the SDK's server-side initialization. absInit gathers device, app and channel fields, signs
 * them with MD5 and POSTs them to the abstract init URL. Network faults are retried at once, up to
 * ten times, through the shared count field. A response is RSA-decrypted and, on code 200, turned
 * into a new SDKConfigData that replaces both the local and the global config and may start an app
 * update. Results are reported through the private callBack, which starts the resource hotfix,
 * tracks event 18000, and then either forwards to GameCallBackHelper or hands off to
 * PocketUserComponent; setInitParams must be called before absInit.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltevia.integrate.UpdateActivity;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.meltevia.integrate.reshotfix.ResHotfixManager;
import com.meltevia.integrate.util.RSACoder;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InitHelper {

    private static InitHelper instance;
    private InitParams initParams;
    private SDKConfigData configData;
    /**
     * Set just before each callBack.onFailure call in this class and read there by
     * GameCallBackHelper.initFail, so it describes the failure being reported.
     */
    private Map<String, Object> failMap;

    /**
     * Takes SDKMeltevia's config at construction; after a successful parse this field is replaced
     * by the server-merged config.
     */
    private InitHelper() {
        configData = SDKMeltevia.getInstance().getSDKParams();
    }

    public static InitHelper getInstance() {
        if (instance == null) {
            instance = new InitHelper();
        }
        return instance;
    }

    public void setInitParams(InitParams initParams) {
        this.initParams = initParams;
    }

    public InitParams getInitParams() {
        return initParams;
    }

    public void absInit() {
        Activity activity = SDKMeltevia.getInstance().getContext();
        // With no current activity, init stops silently: no event is tracked and no callback
        // fires.
        if (activity == null) return;
        LogPoints.absInitStart();
        AbsProcessEventHelper.trackProcessEvent(17000);
        Map<String, Object> params = new HashMap<>();
        // initParams is dereferenced here, so setInitParams must have run first or this throws
        // NullPointerException.
        params.put("appId", initParams.getAppId());
        params.put("packageId", initParams.getPackageId());
        LogPoints.absInitNetStart();
        mergeMap(params);
        connectNet(activity, getAbstractInitUrl(), params);
    }

    void mergeMap(Map<String, Object> params) {
        // network is 0 on Wi-Fi and 1 for any other connection state.
        params.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        params.put("model", Build.MODEL);
        params.put("operatorOs", DeviceUtils.getOperatorOs());
        params.put("deviceNo", DeviceUtils.getDeviceNo());
        params.put("device", DeviceUtils.getDeviceInfo());
        params.put("version", AppUtils.getVersionName());
        params.put("sdkVersion", configData.getValue("sdkVersion"));
        params.put("source", 1);
        // Only a null sdkAbstractVersion is left out, while the channel fields below are left out
        // when null or empty.
        String abstractSdkVersion = configData.getValue("sdkAbstractVersion");
        if (abstractSdkVersion != null) {
            params.put("sdkAbstractVersion", abstractSdkVersion);
        }
        String childChannelId = configData.getValue("childChannelId");
        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childChannelId)) {
            params.put("childChannelId", childChannelId);
        }
        if (!TextUtils.isEmpty(childChannelName)) {
            params.put("childChannelName", childChannelName);
        }
        String subChannelId = configData.getValue("subChannelId");
        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subChannelId)) {
            params.put("subChannelId", subChannelId);
        }
        if (!TextUtils.isEmpty(subChannelName)) {
            params.put("subChannelName", subChannelName);
        }

        params.put("clientTime", DateUtils.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.put("timestamp", System.currentTimeMillis());
        params.put("packageName", AppUtils.getPackageName());
        params.put("isp", NetWorkUtils.getNetOperator());
        params.put("resolution", DeviceUtils.getResolution());
        params.put("tz", DateUtils.getTz());
        params.put("brand", Build.BRAND);
        params.put("manufacturer", Build.MANUFACTURER);
        // The sign joins packageId, timestamp, source, appId and appKey in that order, e.g. "p",
        // 5, 1, "a", "k" give the MD5 of "p51ak", and a null value appends "null". appKey is
        // hashed in but never sent, and the timestamp is the same value already put into params.
        StringBuilder signStr = new StringBuilder()
                .append("")
                .append(params.get("packageId"))
                .append(params.get("timestamp"))
                .append(params.get("source"))
                .append(params.get("appId"))
                .append(configData.getValue("appKey"));
        params.put("sign", CryptogramUtils.encryptMD5(signStr.toString()));
    }

    private void connectNet(Activity activity, final String url, final Map<String, Object> params) {
        LogUtils.d("abstract init url:" + url);
        // Both results are moved onto the UI thread, where count is read and reset and parse runs.
        HttpConnectionUtil.asyncConnect(url, params, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String e) {
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    LogUtils.e("Integrate SDK init Fail msg:" + e);
                    retryConnect(activity, url, params, e);
                });
            }

            @Override
            public void onComplete(final String msg) {
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    LogUtils.d(msg);
                    // A response resets the retry budget, so a later failing init again gets ten
                    // retries.
                    count = 0;
                    parse(activity, msg);
                });
            }
        });
    }

    /**
     * Shared across calls. It is reset when retries run out and after an answer.
     */
    private int count = 0;

    private void retryConnect(Activity activity, String url, Map<String, Object> params, String e) {
        // Retries go out at once with no delay: count values 0 to 9 each trigger one more request,
        // so the 11th fault in a row reports 111101 with fail-map code 7 and the fault text.
        if (count < 10) {
            ++count;
            connectNet(activity, url, params);
        } else {
            count = 0;
            failMap = Constants.getFailExtraMap(7, e);
            callBack.onFailure(111101, e);
        }
    }


    public void parse(Activity activity, String result) {
        try {
            // The body is decrypted with the configured encryptKey, and the JSON code field
            // decides success.
            result = RSACoder.decrypt(result, configData.getValue("encryptKey"));
            JSONObject jo = new JSONObject(result);
            int code = jo.getInt("code");
            if (code == 200) {
                JSONObject data = new JSONObject(jo.optString("data"));
                // configInfo is parsed through the current config into a new SDKConfigData, which
                // updateSDKConfigData then fills with the locally known keys.
                SDKConfigData newConfigData = configData.parse(data.optString("configInfo"));

                // This runs before updateApp, which builds the APK name from configData once it
                // has become the new config.
                updateSDKConfigData(newConfigData);
                updateInvalidDeviceList(newConfigData.getValue("illegalDevices"));
                // Runs before onSuccess. A missing updateInfo offers no update; a non-JSON one throws
                // and lands in the catch as a failure.
                // With the update screen shown, init finishes from there (cancel on way 3).
                if (!updateApp(activity, data)) {
                    callBack.onSuccess(null);
                }
            } else {
                // Any other server code fails with 111102 and fail-map code 2; e.g. code 500 gives
                // the message "sdk server code is500".
                failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                callBack.onFailure(111102, "sdk server code is" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Decryption, JSON and update-info errors all fail with 111101 and fail-map code 6;
            // result holds the decrypted text if decryption succeeded, else the raw body.
            failMap = Constants.getFailExtraMap(6, result);
            callBack.onFailure(111101, e.toString());
        }

    }


    /**
     * Common end point of init: retryConnect, parse and the update screen started by startUpdate
     * all report here.
     */
    private final RequestCallBack<Void> callBack = new RequestCallBack<Void>() {
        @Override
        public void onSuccess(Void data) {
            LogUtils.d("====聚合层初始化成功====");
            // resHotfix runs on both success and failure with configData as it is at that moment,
            // which is the server-merged config only after a successful parse.
            resHotfix();
            AbsProcessEventHelper.trackProcessEvent(18000, Constants.getSuccessExtraMap());
            // When the abstract layer is the entry point, the game is not notified here;
            // PocketUserComponent.init takes over with the merged config, and nothing happens if
            // no activity is current.
            if (SDKMeltevia.getInstance().isAbstractFirst()) {
                // 聚合入口，握手数据上报
                AbsProcessEventHelper.trackProcessEvent(11000);

                Activity activity = SDKMeltevia.getInstance().getContext();
                if (activity == null) return;
                PocketUserComponent.getInstance().init(activity, configData);
            } else {
                GameCallBackHelper.initSuccess();
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            LogUtils.d("====聚合层初始化失败====:" + code + "," + msg);
            resHotfix();
            // The tracked event gets a fail map built from code and msg, while the game callback
            // gets the failMap field set by the step that failed.
            AbsProcessEventHelper.trackProcessEvent(18000, Constants.getFailExtraMap(code, msg));
            GameCallBackHelper.initFail(code, msg, failMap);
        }
    };

    private void resHotfix() {
        String targetAppId = configData.getValue("appId");
        String targetCDNHostPath = configData.getValue("CDNHostPath");
        String fileMD5 = configData.getValue("hostInfoFileMD5");
        ResHotfixManager.getInstance().init(targetAppId,targetCDNHostPath,fileMD5);
    }

    //    更新无效设备列表
    private void updateInvalidDeviceList(String illegalDevices) {
        LogUtils.i("更新无效设备列表：" + illegalDevices);
        // Comma-separated values; an empty value leaves the device list unchanged.
        if (TextUtils.isEmpty(illegalDevices)) return;
        // Splitting does not trim, so "a, b" yields "a" and " b".
        List<String> deviceList = Arrays.asList(illegalDevices.split(","));
        DeviceUtils.updateInvalidDeviceList(deviceList);
    }

    //    更新全局的 SDKConfigData 信息
    private void updateSDKConfigData(SDKConfigData data) {
        // sourceId is copied even when null, whereas each other key is copied only when non-empty,
        // otherwise the server's value, if any, stays.
        data.put("sourceId", configData.getValue("sourceId"));
        String childChannelId = configData.getValue("childChannelId");
        if (!TextUtils.isEmpty(childChannelId)) {
            data.put("childChannelId", childChannelId);
        }
        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childChannelName)) {
            data.put("childChannelName", childChannelName);
        }
        String subChannelId = configData.getValue("subChannelId");
        if (!TextUtils.isEmpty(subChannelId)) {
            data.put("subChannelId", subChannelId);
        }
        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subChannelName)) {
            data.put("subChannelName", subChannelName);
        }
        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        if (!TextUtils.isEmpty(sdkAbstractVersion)) {
            data.put("sdkAbstractVersion", sdkAbstractVersion);
        }
        String sdkVersion = configData.getValue("sdkVersion");
        if (!TextUtils.isEmpty(sdkVersion)) {
            data.put("sdkVersion", sdkVersion);
        }
        String isGlobalSandBox = configData.getValue("isGlobalSandBox");
        if (!TextUtils.isEmpty(isGlobalSandBox)) {
            data.put("isGlobalSandBox", isGlobalSandBox);
        }

        // Both the local field and SDKMeltevia are updated, so later reads from either match.
        configData = data;
        SDKMeltevia.getInstance().setSDKParams(data);
    }

    private boolean updateApp(Activity activity, JSONObject data) throws JSONException {

        String updateInfo = data.optString("updateInfo");
        if (TextUtils.isEmpty(updateInfo)) return false;

        JSONObject jsonObject = new JSONObject(updateInfo);

        int updateWay = jsonObject.optInt("updateWay");
        String updatePath = jsonObject.optString("updatePath");
        String versionName = jsonObject.optString("versionName");
        String currentVersionName = AppUtils.getVersionName();
        // The name comes from the newly merged config, e.g. channelName "cn" and advChannel "ad"
        // give "cn_ad.apk".
        String name = configData.getValue("channelName") + "_" + configData.getValue("advChannel") + ".apk";

        // Only ways 3 and 4 can start an update, and only when the server version is newer; any
        // other way, or an equal or older version, returns false so init succeeds directly.
        switch (updateWay) {
            case 3:
            case 4:
                if (isNewerVersion(versionName, currentVersionName)) {
                    startUpdate(activity, updateWay, updatePath, name);
                    return true;
                }

                break;
            default:
                break;
        }
        return false;
    }

    private void startUpdate(Activity activity, int updateWay, String updatePath, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", updateWay);
        bundle.putString("updatePath", updatePath);
        bundle.putString("fileName", name);
        // The bundle carries type, updatePath and fileName, and callBack::onSuccess lets the
        // update screen finish init through the same success path that parse uses.
        UpdateActivity.newInstance(activity, bundle, callBack::onSuccess);
    }


    /**
     * Compares the dot-separated parts in turn, numerically where both are numbers, so "1.10" is
     * newer than "1.9". A missing part counts as 0.
     */
    public static boolean isNewerVersion(String serVer, String currentVer) {
        String[] ser = serVer.split("\\."), current = currentVer.split("\\.");
        // The loop runs to the longer length; e.g. "1.2" against "1.2.0" pads the missing part to
        // "0", all parts tie, and the result is false.
        for (int i = 0; i < Math.max(ser.length, current.length); i++) {
            String s = i < ser.length ? ser[i] : "0", c = i < current.length ? current[i] : "0";
            // BigInteger avoids int overflow on long numeric parts; any pair that is not all
            // digits compares as strings, so "2b" beats "2a", and an empty server version from
            // optString loses to "1".
            int diff = s.matches("\\d+") && c.matches("\\d+") ? new java.math.BigInteger(s).compareTo(new java.math.BigInteger(c)) : s.compareTo(c);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    /**
     * 获取聚合初始化URL
     */
    private String getAbstractInitUrl() {
        // The path is appended to the host from the current config; absInit reads it before any
        // server config replaces configData.
        return configData.getAbstractHost() + "/config-abstract/abstract/config/init";
    }

}
