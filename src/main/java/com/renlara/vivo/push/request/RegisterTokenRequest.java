/*
 * Builds and signs the parameters for registering a push token with the game server. getParams
 * collects a timestamp, device info, the token and several fields from the bean, then calls sign.
 * sign joins the values in sorted-key order, appends the app key and stores the MD5 hash as
 * "sign". packageId and appId are added only after signing, so the hash does not cover them.
 */
package com.renlara.vivo.push.request;

import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.vivo.push.bean.PushRegisterBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 汇报推送服务器
 */
public class RegisterTokenRequest extends BaseEasyRequest<String> {

    private final PushRegisterBean bean;
    private final String token;

    public RegisterTokenRequest(String token, PushRegisterBean bean) {
        super(null);
        this.token = token;
        this.bean = bean;
    }

    @Override
    public Map<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Time is sent in whole seconds: 1700000000123 ms becomes 1700000000.
        params.put("clientTime", System.currentTimeMillis() / 1000);
        params.put("device", DeviceUtils.getDeviceInfo());
        params.put("deviceNo", bean.getDeviceNo());
        params.put("exInfo", bean.getExInfo());
        params.put("openId", bean.getOpenId());
        params.put("pushChannel", bean.getPushChannel());
        params.put("pushToken", token);
        params.put("source", bean.getSource());
        // Signing must happen here: fields put after this call are left out of the hash, and
        // "sign" itself is added only after sortKey has read the map.
        sign(params);
        params.put("packageId", bean.getPackageId());
        params.put("appId", bean.getAppId());
        return params;
    }

    private void sign(Map<String, Object> map) {
        String paramsString = sortKey(map);
        paramsString += bean.getAppKey();
        map.put("sign", CryptogramUtils.encryptMD5(paramsString));
    }

    /**
     * Joins only the values, never the keys, in ascending key order. Null and empty-string values
     * are skipped, so {b:"2", a:"1", c:""} gives "12".
     */
    public static String sortKey(Map<String, Object> map) {
        List<String> list = new ArrayList<>(map.keySet());
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            Object value = map.get(key);
            if (value == null || value.equals(""))
                continue;
            sb.append(value);
        }
        return sb.toString();
    }

    @Override
    public String getRelativeUrl() {
        // The game URL and the path are joined with no separator in between.
        return bean.getGameUrl() + "extend-abstract/component/informationpush/register";
    }
}
