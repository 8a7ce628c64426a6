/*
 * Reads and writes string and boolean values in one private SharedPreferences file, fetched
 * through Road7CommonLib's context on every call.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * One preferences file for the whole SDK.
 */
public class SpUtils {
    private static final String FILE = "road7_sdk_common";

    private static SharedPreferences sp() {
        // getSharedPreferences caches each file by name, so fetching it on every call does not
        // reload it.
        return Road7CommonLib.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key gives "" here and false in getBoolean, so an absent key reads the same as
        // a stored empty or false value.
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the next read already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
