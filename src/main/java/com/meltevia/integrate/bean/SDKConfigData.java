package com.meltevia.integrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The SDK's config: a flat map of string values, from the packaged config or the server's
 * configInfo (same JSON form).
 */
public class SDKConfigData {
    /** Key of the platform host, without a trailing "/". */
    public static final String KEY_ABSTRACT_HOST = "abstractHost";

    private final Map<String, String> values = new HashMap<>();

    public String getValue(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /**
     * Reads a flat JSON object; every value is kept as text (numbers and booleans too, JSON null
     * as null). Text that is not a JSON object throws IllegalArgumentException.
     */
    public static SDKConfigData parse(String json) {
        SDKConfigData data = new SDKConfigData();
        try {
            JSONObject jo = new JSONObject(json);
            for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = jo.get(key);
                data.put(key, value == JSONObject.NULL ? null : String.valueOf(value));
            }
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("config is not a JSON object: " + json, e);
        }
        return data;
    }

    public String getAbstractHost() {
        String host = getValue(KEY_ABSTRACT_HOST);
        while (host != null && host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
