package com.meltevia.integrate.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the login JSON handed to the game: appId, packageId, channelId, userId and token, plus
 * whatever else the caller sets. A null value is kept as JSON null.
 */
public class JsonUtil {
    private final JSONObject json = new JSONObject();

    private JsonUtil() {
    }

    public static JsonUtil getLoginJson() {
        return new JsonUtil();
    }

    public JsonUtil setValue(String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
