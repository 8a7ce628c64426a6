/*
 * Gathers a login's fields through setters. toJsonString writes them into the template from
 * JsonUtil.getLoginJson and nests the real-name auth data as its own object when there is any. The
 * channel part (channelUserId, loginWay, exInfo) and the platform part (userId, token and the app
 * ids) are set separately, so the JSON shows whatever has been set by the time it is built.
 */
package com.meltevia.integrate.bean;

import com.meltevia.integrate.util.JsonUtil;

import org.json.JSONObject;

/**
 * A login: first the channel's user, then, after the platform step, the platform's userId and
 * token with the app's appId, packageId and channelId.
 */
public class LoginResult {
    private String appId;
    private String packageId;
    private String channelId;
    private String userId;
    private String token;
    private String channelUserId;
    /**
     * Stays 0 if never set, and is written to the JSON as an int.
     */
    private int loginWay;
    private String exInfo;
    /**
     * Null when there is no auth data; toJsonString then passes null for the realAuthInfo key.
     */
    private RealAuthInfo realAuthInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public void setRealAuthInfo(RealAuthInfo realAuthInfo) {
        this.realAuthInfo = realAuthInfo;
    }

    /**
     * The login JSON the game gets, with the keys of JsonUtil.getLoginJson().
     */
    public String toJsonString() {
        // Stays null when there is no auth data, so the template gets a null realAuthInfo and not
        // an empty object.
        JSONObject auth = null;
        if (realAuthInfo != null) {
            auth = new JSONObject();
            try {
                // JSONObject.put returns the same object, so the calls chain. A null birthday
                // leaves that key out, because put with a null value removes the name. An
                // exception would stop the chain and keep only the keys added before it.
                auth.put("isAuth", realAuthInfo.getIsAuth()).put("age", realAuthInfo.getAge())
                        .put("ageRange", realAuthInfo.getAgeRange()).put("birthday", realAuthInfo.getBirthday())
                        .put("isAdult", realAuthInfo.getIsAdult());
            } catch (Exception ignored) {
            }
        }
        // Each setValue call is made on what getLoginJson returns, and toString ends the chain.
        // The int loginWay and the nested auth object go in as they are.
        return JsonUtil.getLoginJson().setValue("appId", appId).setValue("packageId", packageId)
                .setValue("channelId", channelId).setValue("userId", userId).setValue("token", token)
                .setValue("channelUserId", channelUserId).setValue("loginWay", loginWay)
                .setValue("exInfo", exInfo).setValue("realAuthInfo", auth).toString();
    }
}
