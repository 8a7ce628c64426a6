package com.meltevia.integrate.bean;

import android.text.TextUtils;

import com.meltevia.integrate.api.SDKMeltevia;

/**
 * What the platform init is made with. The no-argument form takes appId and packageId from the
 * config; the other form also writes its non-empty values into the config, so that every later
 * platform call uses the host and ids the game gave.
 */
public class InitParams {
    private final String appId;
    private final String packageId;

    public InitParams() {
        SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();
        appId = config == null ? null : config.getValue("appId");
        packageId = config == null ? null : config.getValue("packageId");
    }

    public InitParams(String host, String appId, String packageId) {
        this.appId = appId;
        this.packageId = packageId;
        SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();
        if (config != null) {
            if (!TextUtils.isEmpty(host)) config.put(SDKConfigData.KEY_ABSTRACT_HOST, host);
            if (!TextUtils.isEmpty(appId)) config.put("appId", appId);
            if (!TextUtils.isEmpty(packageId)) config.put("packageId", packageId);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageId() {
        return packageId;
    }
}
