/*
 * Adds the fixed channel version "3.0.0" under the key "sdkChannelVersion" to extra info. One form
 * takes the info as a JSON string and returns JSON. The other takes a map and returns it.
 */
package com.renlara.vivo.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renlara.sdk.common.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SDKExInfoUtil {

    public static final String PARAM_SDK_CHANNEL_VERSION = "sdkChannelVersion";

    /**
     * 添加sdk版本信息
     */
    public static String addSDKChannelVersion(String extraInfo) {
        Map<String, Object> extras = new HashMap<>();
        if (!TextUtils.isEmpty(extraInfo)) {
            // If the text cannot be parsed, the error is printed and the empty map is kept, so the
            // result holds only the version.
            try {
                extras = JsonUtils.fromJson(extraInfo,
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Overwrites any existing sdkChannelVersion value.
        extras.put(PARAM_SDK_CHANNEL_VERSION, "3.0.0");
        return JsonUtils.toJson(extras);
    }

    public static Map<String, Object> addSDKChannelVersion(Map<String, Object> extras) {
        // A null map is replaced by a new one. A non-null map is changed in place and that same
        // map is returned.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(PARAM_SDK_CHANNEL_VERSION, "3.0.0");
        return extras;
    }
}
