package com.renlara.sdk.common.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renlara.sdk.common.Road7CommonLib;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceUtils {
    private static final String KEY_DEVICE_NO = "road7_device_no";
    private static final List<String> invalidDevices = new ArrayList<>();

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOperatorOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Screen size in pixels, "width*height".
     */
    public static String getResolution() {
        DisplayMetrics dm = Road7CommonLib.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Apps cannot read the IMEI since Android 10, so the device number stands in for it.
     */
    public static String getImei() {
        return getDeviceNo();
    }

    /**
     * A stable id for this device: ANDROID_ID, or a random id kept in the preferences when
     * ANDROID_ID is missing or listed as invalid. A kept id found invalid is replaced.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceNo() {
        String deviceNo = SpUtils.getString(KEY_DEVICE_NO);
        if (!TextUtils.isEmpty(deviceNo) && !invalidDevices.contains(deviceNo)) {
            return deviceNo;
        }
        deviceNo = Settings.Secure.getString(Road7CommonLib.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceNo) || invalidDevices.contains(deviceNo)) {
            deviceNo = UUID.randomUUID().toString().replace("-", "");
        }
        SpUtils.putString(KEY_DEVICE_NO, deviceNo);
        return deviceNo;
    }

    /**
     * Ids that many devices share and so name no device; getDeviceNo avoids them.
     */
    public static synchronized void updateInvalidDeviceList(List<String> deviceList) {
        invalidDevices.clear();
        for (String id : deviceList) {
            invalidDevices.add(id.trim());
        }
    }
}
