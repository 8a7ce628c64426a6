package com.renlara.sdk.data.bean;

/**
 * The channel an event comes from; its fields are merged into events that carry no appId.
 */
public class ChannelInfo {
    private final String appId;
    private final String packageId;
    private final String channelId;

    public ChannelInfo(String appId, String packageId, String channelId) {
        this.appId = appId;
        this.packageId = packageId;
        this.channelId = channelId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageId() {
        return packageId;
    }
}
