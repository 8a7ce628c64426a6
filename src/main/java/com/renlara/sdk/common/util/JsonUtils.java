package com.renlara.sdk.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON over Gson. Untyped numbers stay integral when they are (123 stays a Long, not 123.0).
 */
public class JsonUtils {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Throws com.google.gson.JsonSyntaxException on text that is not JSON of that type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static Map<String, Object> getMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        return fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
