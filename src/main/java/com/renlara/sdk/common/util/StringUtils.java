/*
 * A thin wrapper over String.format that uses the default locale.
 */
package com.renlara.sdk.common.util;

public class StringUtils {
    public static String formatString(String format, Object... args) {
        return String.format(format, args);
    }
}
