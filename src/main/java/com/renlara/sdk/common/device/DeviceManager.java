package com.renlara.sdk.common.device;

import android.content.Context;
import android.text.TextUtils;

import oaid.OaidService;

/**
 * The device's advertising id (OAID), asked once of the device-id service and then kept.
 */
public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();
    private volatile String oaid;

    public interface OaidCallBack {
        /**
         * code 0 with the id, otherwise an error code and message.
         */
        void onResult(int code, String oaid, String msg);
    }

    public static DeviceManager getInstance() {
        return instance;
    }

    public void getOaidAsync(Context context, OaidCallBack callBack) {
        if (!TextUtils.isEmpty(oaid)) {
            callBack.onResult(0, oaid, "ok");
            return;
        }
        OaidService.requestOaid(context, id -> {
            oaid = id;
            if (TextUtils.isEmpty(id)) {
                callBack.onResult(-1, "", "no oaid");
            } else {
                callBack.onResult(0, id, "ok");
            }
        });
    }
}
