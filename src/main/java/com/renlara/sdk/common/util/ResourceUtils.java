/*
 * Maps resource names to ids through Resources.getIdentifier, always in the context's own package,
 * with one wrapper per resource type. getString also resolves the text itself. The overloads
 * without a context use Road7CommonLib.getContext().
 */
package com.renlara.sdk.common.util;

import android.content.Context;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * Looks resources up by name in the app's package; an unknown name gives 0 (or "" for text).
 */
public class ResourceUtils {

    private static int getIdentifier(Context context, String name, String type) {
        // The type must be a resource type name such as "drawable", and the lookup searches only
        // the app's own package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    /**
     * Same as the overload above, with the library's context.
     */
    public static int getStyleId(String name) {
        return getStyleId(Road7CommonLib.getContext(), name);
    }

    public static String getString(String name) {
        return getString(Road7CommonLib.getContext(), name);
    }

    public static String getString(Context context, String name) {
        int id = getStringId(context, name);
        // Checking for 0 first avoids the Resources.NotFoundException that getString(0) would
        // throw. For example, a name that is not in the app's strings gives id 0 and so "".
        return id == 0 ? "" : context.getString(id);
    }
}
