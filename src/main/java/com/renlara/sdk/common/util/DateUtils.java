/*
 * Formats dates with US locale conventions and names the device's current time zone.
 */
package com.renlara.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * The device's time zone as an offset, e.g. "GMT+08:00".
     */
    public static String getTz() {
        TimeZone tz = TimeZone.getDefault();
        // Passing whether daylight time applies now picks the zone's summer name while it is in
        // effect.
        return tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.SHORT, Locale.US);
    }

    public static String getCurrentTimeFormat() {
        return getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTimeStringFormat(Date date, String pattern) {
        // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
