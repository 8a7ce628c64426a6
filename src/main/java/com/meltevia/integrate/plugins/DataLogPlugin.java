package com.meltevia.integrate.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.config.Area;

/**
 * Starts the analytics (RData) from the SDK config, after privacy consent. Config keys: logId,
 * logKey, logUrl (the log center), isGlobalSandBox (debug), appId, packageId, channelId.
 */
public class DataLogPlugin {

    private static DataLogPlugin instance;

    public static synchronized DataLogPlugin getInstance() {
        if (instance == null) {
            instance = new DataLogPlugin();
        }
        return instance;
    }

    /**
     * Does nothing once RData has started; after a failed start it tries again.
     */
    public void init() {
        if (RData.getDataInstance().initStatus()) {
            return;
        }
        Context context = Road7CommonLib.getContext();
        SDKConfigData config = SDKMeltevia.getInstance().getData(context);
        String logId = config.getValue("logId");
        RDataConfig dataConfig = new RDataConfig(context, "1".equals(config.getValue("isGlobalSandBox")),
                TextUtils.isEmpty(logId) ? 0 : Integer.parseInt(logId), config.getValue("logKey"), Area.CN,
                () -> new ChannelInfo(config.getValue("appId"), config.getValue("packageId"), config.getValue("channelId")));
        if (!TextUtils.isEmpty(config.getValue("logUrl"))) {
            dataConfig.setLogUrl(config.getValue("logUrl"));
        }
        RData.initSDK(dataConfig);
    }
}
