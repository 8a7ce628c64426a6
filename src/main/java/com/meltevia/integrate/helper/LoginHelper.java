/*
 * Runs the platform step after a channel login. absLogin builds a signed form from the app's
 * config ids and the channel user, posts it asynchronously, and moves back to the UI thread. parse
 * then rewrites the LoginResult with the server's user and token, stores it in MelteviaState and
 * reports success through PocketUserComponent, while each failure path goes through fail.
 */
package com.meltevia.integrate.helper;

import android.text.TextUtils;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.config.Constants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform step after a channel login: registers the channel user with the platform server
 * (user add) and hands the platform's user to the game.
 */
public class LoginHelper {
    /**
     * Copied into the form only when non-empty; the sign below concatenates all three regardless.
     */
    private static final String[] CONFIG_KEYS = {"appId", "packageId", "channelId"};
    private static LoginHelper instance;

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * The channel's user id is its channelUserId, or its userId when the channel sets none. The
     * reply's userId and token replace the channel's, and the result gets the app's ids.
     */
    public void absLogin(LoginResult result) {
        SDKConfigData configData = SDKMeltevia.getInstance().getSDKParams();
        String channelUserId = TextUtils.isEmpty(result.getChannelUserId()) ? result.getUserId() : result.getChannelUserId();
        Map<String, Object> params = new HashMap<>();
        for (String key : CONFIG_KEYS) {
            String value = configData.getValue(key);
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
        params.put("channelUserId", channelUserId);
        params.put("channelToken", result.getToken());
        params.put("loginWay", result.getLoginWay());
        // exInfo may be null; HttpConnectionUtil drops null values, so the key is then absent from
        // the form.
        params.put("exInfo", result.getExInfo());
        // The common block as init sends it; its init sign is replaced below.
        InitHelper.getInstance().mergeMap(params);
        // Must follow mergeMap, because the timestamp being signed is read from the merged params;
        // any null piece is concatenated as the text null.
        String sign = "" + configData.getValue("appId") + configData.getValue("packageId") + configData.getValue("channelId")
                + channelUserId + params.get("timestamp") + configData.getValue("appKey");
        params.put("sign", CryptogramUtils.encryptMD5(sign));
        String url = configData.getAbstractHost() + "/user-abstract/abstract/user/add";
        LogUtils.d("abstract login url:" + url);
        HttpConnectionUtil.asyncConnect(url, params, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onComplete(String body) {
                // HttpConnectionUtil calls back on its worker thread, so both outcomes move to the
                // UI thread before touching the result or the game.
                SDKMeltevia.getInstance().runOnUIThread(() -> parse(result, body));
            }

            @Override
            public void onFault(String msg) {
                SDKMeltevia.getInstance().runOnUIThread(() -> fail(result, 111101, msg, Constants.getFailExtraMap(7, msg)));
            }
        });
    }

    private void parse(LoginResult result, String body) {
        try {
            JSONObject jo = new JSONObject(body);
            // optInt gives 0 when code is missing, which fails like any other non-200, with the
            // message "sdk server code is0".
            int code = jo.optInt("code");
            if (code != 200) {
                fail(result, 111102, "sdk server code is" + code, Constants.getFailExtraMap(2, "sdk server code is" + code));
                return;
            }
            // getJSONObject and getString throw when data, userId or token is missing; the catch
            // turns that into 111101 carrying the raw body.
            JSONObject data = jo.getJSONObject("data");
            SDKConfigData configData = SDKMeltevia.getInstance().getSDKParams();
            // These setters run before the lookups that may throw, so a failed parse can leave
            // result already holding the app ids.
            result.setAppId(configData.getValue("appId"));
            result.setPackageId(configData.getValue("packageId"));
            result.setChannelId(configData.getValue("channelId"));
            // Must read getUserId before the next line overwrites it, so the fallback is the
            // channel's own user id.
            result.setChannelUserId(data.optString("channelUserId", result.getUserId()));
            result.setUserId(data.getString("userId"));
            result.setToken(data.getString("token"));
        } catch (Exception e) {
            fail(result, 111101, e.toString(), Constants.getFailExtraMap(6, body));
            return;
        }
        // Outside the try, so these run only after every field has parsed; the stored result is
        // the same object handed to the game.
        MelteviaState.getInstance().setResult(result);
        PocketUserComponent.getInstance().loginSuccess(result, GameCallBackHelper::loginSuccess);
    }

    private void fail(LoginResult result, int code, String msg, Map<String, Object> failMap) {
        LogUtils.e("abstract login fail:" + code + "," + msg);
        // The adapter supplies the code and message the game finally sees; loginWay is read from
        // result when the callback runs.
        PocketUserComponent.getInstance().loginFail(code, msg,
                (c, m) -> GameCallBackHelper.loginFail(result.getLoginWay(), c, m, failMap));
    }
}
