/*
 * Holds the settings the data SDK starts with: application context, debug flag, log id and key,
 * upload base URL and channel info. The constructors check log id and key, turn the region index
 * into an upload URL through Constants.getBaseUrl, and read channel info from the given IChannel.
 * Setting the debug flag also sets the shared logger's level. isValid later checks that a context
 * is present and that the INTERNET permission is granted.
 */
package com.renlara.sdk.data;

import android.Manifest;
import android.content.Context;

import com.renlara.sdk.common.util.ContextUtils;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.config.Area;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IChannel;
import com.renlara.sdk.data.tools.LogLevel;

/**
 * @Package: com.renlara.sdk.data
 * describe: 数据采集sdk配置实体类
 **/
public class RDataConfig {

    /**
     * Whether it is in debug mode or not
     */
    private boolean isDebug;

    /**
     * Game APPId
     */
    private int logId;

    /**
     * application context
     */
    private Context context;

    /**
     * SDK Key
     */
    private String logKey;

    /**
     * Log upload base URL
     */
    private String logUrl;

    /**
     * 渠道信息
     */
    private ChannelInfo channelInfo;

    /**
     * Instantiate the configuration
     *
     * @param context
     * @param logKey
     */
    public RDataConfig(Context context, boolean isDebug, int logId, String logKey, Area area, IChannel iChannel) {
        // Delegates with the enum's index, so Area.CN becomes index 0 and Area.Germany becomes
        // 100.
        this(context, isDebug, logId, logKey, area.getIndex(), iChannel);
    }

    public RDataConfig(Context context, boolean isDebug, int logId, String logKey, int index, IChannel iChannel) {
        // Keeps the application context rather than the passed one; a null context is stored as
        // null and only rejected later by isValid.
        this.context = context == null ? context : context.getApplicationContext();
        // Runs before the id and key checks so the logger level is set even when the constructor
        // returns early.
        this.setDebug(isDebug);
        if (logId == 0) {
            RDataFactory.getLogger().error("Missing logId");
            // Returning here leaves logKey, logUrl and channelInfo unset, so a zero logId yields a
            // config with a null key and URL.
            return;
        } else {
            this.logId = logId;
        }

        if (logKey == null || logKey.equals("")) {
            RDataFactory.getLogger().error("appKey cannot null");
            return;
        } else {
            this.logKey = logKey;
        }

        // An unknown index falls back to the TEST area inside Area.getArea, giving the test URL.
        this.logUrl = Constants.getBaseUrl(index);
        // iChannel must be non-null here; it is dereferenced without a check.
        this.channelInfo = iChannel.getChannelInfo();
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Also changes the shared logger: true selects LogLevel.DEBUG, false selects LogLevel.SUPRESS.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
        // log level
        RDataFactory.getLogger().setLogLevel(debug ? LogLevel.DEBUG : LogLevel.SUPRESS, debug);
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * judge RDataConfig whether valid.
     *
     * @return
     */
    public boolean isValid() {
        // Checks run in order and stop at the first failure; logId and logKey are not checked
        // here.
        if (!checkContext(context)) {
            return false;
        }
        if (!checkEnvironment(isDebug)) {
            return false;
        }
        return true;
    }

    private boolean checkContext(Context context) {
        if (context == null) {
            RDataFactory.getLogger().error("Missing context");
            return false;
        }
        if (!ContextUtils.checkPermission(context, Manifest.permission.INTERNET)) {
            RDataFactory.getLogger().error("Missing permission: INTERNET");
            return false;
        }

        return true;
    }

    /**
     * Only logs a sandbox or production warning depending on the debug flag; it returns true in
     * both cases, so it never fails validation.
     */
    private boolean checkEnvironment(boolean environment) {
        // warn if using sandbox environment
        if (environment) {
            RDataFactory.getLogger().warnInProduction("SANDBOX: RData is running in Sandbox mode. Use this setting for testing. Don't forget to set the environment to `production` before publishing!");
        } else {
            RDataFactory.getLogger().warnInProduction("PRODUCTION: RData is running in Production mode. Use this setting only for the build that you want to publish. Set the environment to `sandbox` if you want to test your app!");
        }

        return true;
    }
}
