/*
 * Serializable request body for push token registration, filled once in the constructor from SDK
 * config values, device identifiers and the caller's openId. When unset, the getters for openId
 * and pushChannel return empty strings and getSource returns "-1", while the other getters can
 * return null. ViVoSDKMiPush builds one of these for each token registration request.
 */
package com.renlara.vivo.push.bean;

import android.text.TextUtils;

import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 推送注册请求BeanJson
 */
public class PushRegisterBean implements Serializable {
    /**
     * 推送渠道
     */
    private String pushChannel;
    /**
     * 应用 appId
     */
    private String appId;
    /**
     * 包名
     */
    private String packageId;
    /**
     * 设备号
     */
    private String deviceNo;
    /**
     * 设备信息
     */
    private String device;
    /**
     * 用于绑定推送内容的 openId
     */
    private String openId;
    /***
     * 客户端类型 android 为 1
     */
    private String source;
    /**
     * push pushClientKey
     */
    private String pushClientKey;
    /**
     * 游戏服连接地址
     */
    private String gameUrl;
    /**
     * 游戏服连接 AppKey
     */
    private String appKey;

    /**
     * 本地时间
     */
    private String clientTime;
    /**
     * 备用参数
     */
    private String exInfo;

    /**
     * Any exception is caught and printed, so a failure partway through leaves the later fields
     * unset; with a null sdkConfigData, every field stays null.
     */
    public PushRegisterBean(String openId, SDKConfigData sdkConfigData) {
        try {
            String pushChannel = sdkConfigData.getValue("pushChannel");
            String appId = sdkConfigData.getValue("appId");
            String packageId = sdkConfigData.getValue("packageId");
            String deviceNo = DeviceUtils.getDeviceNo();
            String device = DeviceUtils.getDeviceInfo();
            String pushClientKey = sdkConfigData.getValue("pushClientKey");
            String gameUrl = sdkConfigData.getValue("gameUrl");
            String appKey = sdkConfigData.getValue("appKey");

            // exInfo is set to empty before any of the conditional fields, so it is non-null
            // whenever the lookups above succeed.
            setExInfo("");
            // Empty or null values are skipped, which leaves the field null rather than holding an
            // empty string.
            if (!TextUtils.isEmpty(appId)) {
                setAppId(appId);
            }
            if (!TextUtils.isEmpty(packageId)) {
                setPackageId(packageId);
            }
            if (!TextUtils.isEmpty(pushChannel)) {
                setPushChannel(pushChannel);
            }
            if (!TextUtils.isEmpty(deviceNo)) {
                setDeviceNo(deviceNo);
            }
            if (!TextUtils.isEmpty(device)) {
                setDevice(device);
            }
            // Unlike the fields above, only null triggers the fallback key; an empty configured
            // value is stored as it is.
            if (pushClientKey != null) {
                setPushClientKey(pushClientKey);
            } else {
                setPushClientKey("YOUR_PUSH_CLIENT_KEY");
            }
            if (!TextUtils.isEmpty(appKey)) {
                setAppKey(appKey);
            }
            // gameUrl likewise accepts an empty string, and only null leaves it unset.
            if (gameUrl != null) {
                setGameUrl(gameUrl);
            }
            // Client time is the local time at construction, to the second, in the given pattern.
            clientTime = DateUtils.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
            this.setSource("1");
            // openId is stored even when it is null, and getOpenId then returns an empty string.
            this.setOpenId(openId);//设置openId
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getOpenId() {
        return openId == null ? "" : openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPushChannel() {
        return pushChannel == null ? "" : pushChannel;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getSource() {
        // An unset source reads as "-1", which differs from the "1" that the constructor assigns.
        return this.source == null ? "-1" : this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Unlike the getters above, these return null when the constructor skipped the value.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }


    public String getClientTime() {
        return clientTime;
    }

    public void setClientTime(String clientTime) {
        this.clientTime = clientTime;
    }

    public String getPushClientKey() {
        return pushClientKey;
    }

    public void setPushClientKey(String pushClientKey) {
        this.pushClientKey = pushClientKey;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }
}
