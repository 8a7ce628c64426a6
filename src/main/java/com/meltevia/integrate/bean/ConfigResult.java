package com.meltevia.integrate.bean;

import com.meltevia.integrate.api.SDKMeltevia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The config values a game may read (ids and versions, no keys), taken from the SDK's config
 * when it is made.
 */
public class ConfigResult {
    private static final String[] KEYS = {"appId", "packageId", "channelId", "channelName", "SDK_Channel", "sdkVersion", "sdkAbstractVersion"};
    private final SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();

    public String toJsonString() {
        JSONObject json = new JSONObject();
        for (String key : KEYS) {
            String value = config == null ? null : config.getValue(key);
            try {
                json.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException ignored) {
            }
        }
        return json.toString();
    }
}
