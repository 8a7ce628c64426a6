package com.meltevia.integrate.plugins;

import android.content.Context;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crash reports. init() is called at app start and again at consent: it starts them once, and
 * only after privacy consent.
 */
public class BuglyPlugin {

    private static BuglyPlugin instance;
    private boolean started;

    public static synchronized BuglyPlugin getInstance() {
        if (instance == null) {
            instance = new BuglyPlugin();
        }
        return instance;
    }

    public synchronized void init() {
        if (started || !PrivacyUtils.isShowPrivacy()) {
            return;
        }
        started = true;
        Context context = Road7CommonLib.getContext();
        SDKConfigData config = SDKMeltevia.getInstance().getData(context);
        CrashReport.initCrashReport(context, config.getValue("appId"), "1".equals(config.getValue("isGlobalSandBox")));
    }
}
