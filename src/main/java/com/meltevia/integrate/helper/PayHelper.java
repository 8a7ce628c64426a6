/*
 * Builds, signs and sends the payment requests: creating a pre-pay order, charging in-game coin,
 * notifying a game-send URL that an order is finished, and reporting orders that ended abnormally.
 * The create-order and coin requests start from a map that mergeChannelExtra fills with channel
 * extras and mergeParam fills with config ids and device data; finishExceptionOrder uses only
 * mergeParam. Every request carries an MD5 sign over a fixed sequence of fields ending with the
 * configured appKey and is posted asynchronously. Create-order and coin responses are handled on
 * the UI thread and routed to the createOrderCallBack or gameCoinPaymentCallback fields, which
 * record process events and pass the result to GameCallBackHelper.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.analysis.process.PayProcessHelper;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;
import com.meltevia.integrate.component.PocketPayComponent;
import com.meltevia.integrate.floatview.LoadingDialog;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.common.util.SafetyDialogUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * One shared instance, created on the first getInstance call. Its fields carry state from
 * setPayParam and from the last failure into later callbacks.
 */
public class PayHelper {

    private static PayHelper instance;

    private PayHelper() {

    }

    /**
     * Creates the instance on first call. That is the only time the instance initializer reads the
     * SDK params into configData.
     */
    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /**
     * Current payment stored by setPayParam. The failure callbacks read its order id and ex info
     * rather than taking them from their arguments.
     */
    private PayParams payParams;
    /**
     * Created with the activity of the first createOrder call and reused on every later call.
     */
    private Dialog loadingDialog;
    // 获取参数
    private final SDKConfigData configData;
    /**
     * Failure extras that gameCoinPayment sets just before calling onFailed, which forwards them
     * to payFail. Because the field is static, it keeps the value from the last failure.
     */
    private static Map<String, Object> failMap;

    {
        // Runs during construction, so configData is fixed from the moment getInstance first
        // creates the object.
        configData = SDKMeltevia.getInstance().getSDKParams();
    }

    /**
     * 必须在pay前进行调用
     */
    public void setPayParam(PayParams param) {
        // Also hands the role params to PayProcessHelper so later process events carry them. param
        // must be non-null, since it is dereferenced here.
        this.payParams = param;
        PayProcessHelper.getInstance().setRoleParams(param.getRoleParams());
    }

    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * 渠道orderId回调
     */
    public PayParams appendChannelPayInfo(PayParams payParams) {
        // Wraps PocketPayComponent.appendPayInfo in two process events. The second event reports
        // success whenever appendPayInfo returns without throwing.
        AbsProcessEventHelper.trackProcessEvent(51000);
        PayParams callbackPayParams = PocketPayComponent.getInstance().appendPayInfo(payParams);
        AbsProcessEventHelper.trackProcessEvent(52000, Constants.getSuccessExtraMap());
        return callbackPayParams;
    }

    /**
     * Shows the loading dialog, posts the order-add request, and closes the dialog when the
     * response or the fault arrives. Both outcomes end in createOrderCallBack, and a response
     * reaches it through parseOrder.
     */
    public void createOrder(final Activity activity, final PayParams param) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        SafetyDialogUtils.showDialogSafety(activity, loadingDialog);
        // 创建订单，预支付开始。
        AbsProcessEventHelper.trackProcessEvent(53000);
        // The map starts out holding at most a channelExInfo entry. The order and role fields are
        // then added, and getRoleParams() must be non-null for that step.
        Map<String, Object> payParams = mergeChannelExtra(param.getChannelExtraParamsMap());
        payParams.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());
        payParams.put("productId", param.getProductId());
        payParams.put("productName", param.getProductName());
        payParams.put("productDesc", param.getProductDesc());
        payParams.put("amount", param.getMoney());
        payParams.put("currency", param.getCoinType());
        payParams.put("gameOrderId", param.getOrderId());
        payParams.put("gameZoneId", param.getRoleParams().getServerId());
        payParams.put("roleId", param.getRoleParams().getRoleId());
        payParams.put("roleName", param.getRoleParams().getRoleName());
        payParams.put("roleLevel", param.getRoleParams().getRoleLevel());
        payParams.put("vipLevel", param.getRoleParams().getVipLevel());
        payParams.put("exInfo", param.getoExInfo());
        payParams.put("showCoin", param.getShowCoin());
        payParams.put("gameCoin", param.getGameCoin());
        payParams.put("gameCoinCurrency", param.getVirtualCoinType());
        payParams.put("gameExInfo", param.getGameExInfo());
        // Adds appId, packageId, timestamp and the device fields that the sign below reads, so
        // this call must come before md5Str is built.
        mergeParam(payParams);
        // 创建签名
        String md5Str = "" + payParams.get("packageId") +
                payParams.get("thirdUserId") + payParams.get("currency") + payParams.get("roleId") +
                payParams.get("timestamp") + payParams.get("appId") + payParams.get("productName") +
                payParams.get("amount") + payParams.get("gameOrderId") + payParams.get("gameZoneId") +
                payParams.get("exInfo") + configData.getValue("appKey");
        // The leading "" turns every + into string concatenation, so numeric values such as amount
        // are appended as text, and a missing key contributes "null". Changing any of these values
        // after this line leaves the sign stale.
        payParams.put("sign", CryptogramUtils.encryptMD5(md5Str));
        String payUrl = getPayUrl();
        LogUtils.e("create order URL :" + payUrl);
        // The connection callbacks switch to the UI thread with runOnUIThread before they touch
        // the dialog or the order callback.
        HttpConnectionUtil.asyncConnect(payUrl, payParams, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    SafetyDialogUtils.closeDialogSafety(activity, loadingDialog);
                    // A transport fault is reported as code 500 with the transport message.
                    createOrderCallBack.onFailure(500, msg);
                });

            }

            @Override
            public void onComplete(final String response) {
                LogUtils.e("====" + response);
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    SafetyDialogUtils.closeDialogSafety(activity, loadingDialog);
                    parseOrder(response, param);
                });
            }
        });
    }

    /**
     * Returns without reporting anything when there is no current activity. A payment that is not
     * a game-coin payment is reported as a success straight away, with no request. Otherwise the
     * method posts a platform-coin charge and reports the result through gameCoinPaymentCallback.
     */
    public void gameCoinPayment(final PayParams payParams) {
        Activity activity = SDKMeltevia.getInstance().getContext();
        if (activity == null) {
            return;
        }
        if (!payParams.isGameCoin()) {
            PocketPayComponent.getInstance().onGameCoinPaymentSuccess(payParams, gameCoinPaymentCallback);
            return;
        }
        AbsProcessEventHelper.trackProcessEvent(57000);
        String appId = configData.getValue("appId");
        String appKey = configData.getValue("appKey");
        String packageId = configData.getValue("packageId");
        Map<String, Object> newPayParams = mergeChannelExtra(payParams.getChannelExtraParamsMap());
        mergeParam(newPayParams);
        // A missing coinPayMethod becomes "", so both the sent value and the sign contain an empty
        // string instead of "null".
        String payMethod = configData.getValue("coinPayMethod");
        if (payMethod == null) {
            payMethod = "";
        }
        String thirdUserId = MelteviaState.getInstance().getThirdUserId();
        // version and source are read back from the map mergeParam filled, so the sign uses
        // exactly the values that are sent.
        Object version = newPayParams.get("version");
        Object source = newPayParams.get("source");
        int payCoin = payParams.getGameCoin();
        String productId = payParams.getProductId();
        // Same reason as payMethod: an empty string keeps "null" out of the sign.
        if (productId == null) {
            productId = "";
        }
        String transactionID = payParams.getOrderId();
        newPayParams.put("transactionID", transactionID);
        newPayParams.put("productId", productId);
        newPayParams.put("payCoin", payCoin);
        newPayParams.put("payMethod", payMethod);
        newPayParams.put("thirdUserId", thirdUserId);
        newPayParams.put("gameExInfo", payParams.getGameExInfo());
        newPayParams.put("exInfo", payParams.getoExInfo());
        Object deviceNo = newPayParams.get("deviceNo");
        Object timestamp = newPayParams.get("timestamp");
        // Concatenated in this fixed order and starting from a String, so each value is appended
        // as text. For example, payCoin 60 adds "60" between source and productId.
        String sign = appId + packageId + deviceNo + payMethod + transactionID + timestamp + thirdUserId + version + source + payCoin + productId + appKey;
        newPayParams.put("sign", CryptogramUtils.encryptMD5(sign));
        HttpConnectionUtil.asyncConnect(getGameCoinPaymentUrl(), newPayParams, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    // failMap is set before onFailed because onFailed forwards it to payFail.
                    failMap = Constants.getFailExtraMap(7, msg);
                    gameCoinPaymentCallback.onFailed(111101, msg);
                });
            }

            @Override
            public void onComplete(final String response) {
                LogUtils.e("====" + response);
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        // Only code 200 counts as success. A body with no code gives optInt 0,
                        // which reports "sdk server code is0", because the message has no space
                        // before the number.
                        if (code == 200) {
                            PocketPayComponent.getInstance().onGameCoinPaymentSuccess(payParams, gameCoinPaymentCallback);
                        } else {
                            failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                            gameCoinPaymentCallback.onFailed(111102, "sdk server code is" + code);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                        // A body that is not JSON lands here. The raw response goes into failMap,
                        // and the exception text goes to the callback.
                        failMap = Constants.getFailExtraMap(6, response);
                        gameCoinPaymentCallback.onFailed(111101, e.toString());
                    }

                });
            }
        });
    }

    /**
     * Sends only FinishOrderParams fields, with no merged device or config data, to
     * notifyGameSendUrl. The appId config value must be a decimal integer, because parseInt throws
     * before any request is made otherwise.
     */
    public void finishOrder(FinishOrderParams params, final FinishOrderCallback callback) {
        String appId = configData.getValue("appId");
        String appKey = configData.getValue("appKey");
        String gameSendUrl = configData.getValue("notifyGameSendUrl");
        //参数赋值
        params.setAppId(Integer.parseInt(appId));

        Map<String, Object> payParams = new HashMap<>();
        payParams.put("appId", params.getAppId());
        payParams.put("gameUserId", params.getGameUserId());
        payParams.put("roleId", params.getRoleId());
        payParams.put("gameOrderId", params.getGameOrderId());
        payParams.put("gameZoneId", params.getGameZoneId());
        payParams.put("productId", params.getProductId());
        payParams.put("productName", params.getProductName());
        payParams.put("productNum", params.getProductNum());
        payParams.put("amount", params.getAmount());
        payParams.put("gameCoin", params.getGameCoin());
        payParams.put("gameExInfo", params.getGameExInfo());
        payParams.put("ext", params.getExt());
        payParams.put("purchaseToken", params.getPurchaseToken());
        payParams.put("transactionID", params.getTransactionID());
        LogUtils.e(params.makeSign());
        // The sign is the MD5 of the makeSign() text followed by appKey. The line above logs the
        // unhashed makeSign() text.
        payParams.put("sign", CryptogramUtils.encryptMD5(params.makeSign() + appKey));
        HttpConnectionUtil.asyncConnect(gameSendUrl, payParams, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    LogUtils.e("fail====" + msg);
                    // Failure codes given to the callback: 1000 for a transport fault, the
                    // server's own code when it is not 200, and 100 when the response cannot be
                    // parsed.
                    callback.fail(1000);
                });
            }

            @Override
            public void onComplete(final String response) {
                LogUtils.e("success====" + response);
                SDKMeltevia.getInstance().runOnUIThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            callback.finish();
                        } else {
                            callback.fail(code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.fail(100);
                    }
                });
            }
        });
    }

    /**
     * Sends the request and forgets it: both outcomes are only logged, and the caller gets no
     * result.
     */
    public void finishExceptionOrder(String transactionID, int finishType, String reason, String exInfo) {
        String appId = configData.getValue("appId");
        String appKey = configData.getValue("appKey");
        String packageId = configData.getValue("packageId");
        Map<String, Object> payParams = new HashMap<>();
        // Runs first so that timestamp exists when the sign is built below.
        mergeParam(payParams);
        payParams.put("transactionID", transactionID);
        payParams.put("finishType", finishType);
        payParams.put("reason", reason);
        payParams.put("exInfo", exInfo);
        Object timestamp = payParams.get("timestamp");
        // finishType is an int appended as text. For example, with finishType 10 from onFailed,
        // the sign covers appId, packageId, "10", transactionID, timestamp and appKey.
        String sign = appId + packageId + finishType + transactionID + timestamp + appKey;
        payParams.put("sign", CryptogramUtils.encryptMD5(sign));
        HttpConnectionUtil.asyncConnect(getFinishExceptionOrderUrl(), payParams, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                LogUtils.d("====" + msg);
            }

            @Override
            public void onComplete(final String response) {
                LogUtils.e("====" + response);
            }
        });

    }

    /**
     * Shared by both paths of gameCoinPayment, the direct success and the server response.
     */
    private final GameCoinPaymentCallback gameCoinPaymentCallback = new GameCoinPaymentCallback() {
        @Override
        public void onSucceed(PayParams data) {
            LogUtils.d("====聚合层扣款成功====:");
            // Only actual game-coin payments record the success event. Direct successes for other
            // payments skip it and go straight to paySuccess.
            if (data.isGameCoin()) {
                AbsProcessEventHelper.trackProcessEvent(58000, Constants.getSuccessExtraMap());
            }
            GameCallBackHelper.paySuccess(data);
        }

        @Override
        public void onFailed(int code, String message) {
            LogUtils.d("====聚合层扣款失败====:" + code + "," + message);
            // Reports the stored order to finishExceptionOrder with finishType 10 before telling
            // the game, and passes along whatever failMap currently holds.
            finishExceptionOrder(payParams.getOrderId(), 10, message, payParams.getoExInfo());
            AbsProcessEventHelper.trackProcessEvent(58000, Constants.getFailExtraMap(code, message));
            GameCallBackHelper.payFail(code, message, failMap);
        }
    };

    /**
     * On success, hands the PayParams, updated from the server response, to
     * PocketPayComponent.pay. On failure, reports to the game through payFail.
     */
    private final RequestCallBack<PayParams> createOrderCallBack = new RequestCallBack<PayParams>() {
        @Override
        public void onSuccess(PayParams data) {
            LogUtils.d("====聚合层创建订单成功====:");
            AbsProcessEventHelper.trackProcessEvent(54000, Constants.getSuccessExtraMap());
            LogPoints.absPayState("abstract_createOrder", data, Constants.getSuccessExtraMap());
            // 渠道支付开启点。
            AbsProcessEventHelper.trackProcessEvent(55000);
            Activity context = SDKMeltevia.getInstance().getContext();
            // Without an activity, the channel payment is skipped and the game receives no
            // callback at all.
            if (context == null) { //Activity为空，直接退出
                return;
            }
            PocketPayComponent.getInstance().pay(context, data);
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtils.d("====聚合层创建订单失败====:" + code + "," + message);
            AbsProcessEventHelper.trackProcessEvent(54000, Constants.getFailExtraMap(code, message));
            LogPoints.absPayState("abstract_createOrder", payParams, Constants.getFailExtraMap(code, message));
            GameCallBackHelper.payFail(code, message, Constants.getFailExtraMap(code, message));
        }
    };

    /**
     * Only code 200 succeeds. The data field is itself JSON text and is parsed a second time.
     * transactionId and channelResponse always overwrite the order id and ex info, becoming ""
     * when they are absent. The other fields overwrite the game's values only when non-empty: for
     * example, a gameMoney of "6.00" replaces money, while an absent gameMoney keeps the game's
     * value.
     */
    private void parseOrder(String result, PayParams param) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            int code = jsonObj.optInt("code");
            if (code == 200) {
                String res = jsonObj.optString("data");
                JSONObject resObject = new JSONObject(res);
                param.setOrderId(resObject.optString("transactionId"));
                param.setoExInfo(resObject.optString("channelResponse"));
                String channelProductId = resObject.optString("channelProductId");
                if (!TextUtils.isEmpty(channelProductId)) {
                    param.setProductId(channelProductId);
                }
                String currency = resObject.optString("currency");
                if (!TextUtils.isEmpty(currency)) {
                    param.setCoinType(currency);
                }
                String channelProductType = resObject.optString("channelProductType");
                if (!TextUtils.isEmpty(channelProductType)) {
                    param.setChannelProductType(channelProductType);
                }
                String gameMoney = resObject.optString("gameMoney");
                if (!TextUtils.isEmpty(gameMoney)) {
                    param.setMoney(gameMoney);
                }
                // A showGameCoin that is not an integer, such as "1.5", is ignored, and the order
                // still succeeds.
                try {
                    String showGameCoin = resObject.optString("showGameCoin");
                    if (!TextUtils.isEmpty(showGameCoin)) {
                        param.setShowCoin(Integer.parseInt(showGameCoin));
                    }
                } catch (Exception e) {
                }
                createOrderCallBack.onSuccess(param);
            } else {
                // 预支付失败
                createOrderCallBack.onFailure(code, "intergrate error:");
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            // Any parse failure is reported as -1, including a data field that is not valid JSON.
            createOrderCallBack.onFailure(-1, "intergrate parseOrder exception--" + e.getMessage());
        }
    }

    /**
     * Adds the common fields to the map, overwriting any existing keys with the same names.
     * network is 0 on Wi-Fi and 1 otherwise, and timestamp is epoch milliseconds at the time of
     * the call. The version fields are added whenever they are non-null, even if empty, while the
     * child and sub channel fields are added only when non-empty.
     */
    private void mergeParam(Map<String, Object> payParams) {
        payParams.put("appId", configData.getValue("appId"));
        payParams.put("packageId", configData.getValue("packageId"));
        payParams.put("channelId", configData.getValue("channelId"));
        payParams.put("source", 1);
        String sdkVersion = configData.getValue("sdkVersion");
        if (sdkVersion != null) {
            payParams.put("sdkVersion", sdkVersion);
        }
        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        if (sdkAbstractVersion != null) {
            payParams.put("sdkAbstractVersion", sdkAbstractVersion);
        }
        String childChannelId = configData.getValue("childChannelId");
        if (!TextUtils.isEmpty(childChannelId)) {
            payParams.put("childChannelId", childChannelId);
        }
        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childChannelName)) {
            payParams.put("childChannelName", childChannelName);
        }
        String subChannelId = configData.getValue("subChannelId");
        if (!TextUtils.isEmpty(subChannelId)) {
            payParams.put("subChannelId", subChannelId);
        }
        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subChannelName)) {
            payParams.put("subChannelName", subChannelName);
        }
        payParams.put("version", AppUtils.getVersionName());
        payParams.put("network", NetWorkUtils.isWifiConnect() ? 0 : 1);
        payParams.put("model", Build.MODEL);
        payParams.put("brand", Build.BRAND);
        payParams.put("manufacturer", Build.MANUFACTURER);
        payParams.put("operatorOs", DeviceUtils.getOperatorOs());
        payParams.put("deviceNo", DeviceUtils.getDeviceNo());
        payParams.put("device", DeviceUtils.getDeviceInfo());
        payParams.put("clientTime", DateUtils.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        payParams.put("timestamp", System.currentTimeMillis());
        payParams.put("packageName", AppUtils.getPackageName());
        payParams.put("isp", NetWorkUtils.getNetOperator());
        payParams.put("resolution", DeviceUtils.getResolution());
        payParams.put("tz", DateUtils.getTz());
    }

    /**
     * Returns a new map with at most one key, channelExInfo. Its value is the configured
     * channelExInfo JSON with the caller's entries laid over it, so the caller wins on a key
     * clash: config {"a":1} with caller {a=2, b=3} gives {"a":2,"b":3}. The returned map is empty
     * when both sources are empty.
     */
    private Map<String, Object> mergeChannelExtra(Map<String, Object> payParams) {
        Map<String, Object> params = new HashMap<>();
        // 传入为空时按空map处理
        if (payParams == null) {
            payParams = new HashMap<>();
        }
        String configChannelExInfo = configData.getValue("channelExInfo");
        if (TextUtils.isEmpty(configChannelExInfo) && payParams.isEmpty()) {
            return params;
        }

        try {
            JSONObject channelExInfoJson;
            if (TextUtils.isEmpty(configChannelExInfo)) {
                channelExInfoJson = new JSONObject();
            } else {
                channelExInfoJson = new JSONObject(configChannelExInfo);
            }
            Set<Map.Entry<String, Object>> entries = payParams.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                channelExInfoJson.put(entry.getKey(), entry.getValue());
            }
            params.put("channelExInfo", channelExInfoJson.toString());
        } catch (Exception e) { // 异常保护
            LogUtils.e("mergeChannelExtra error," + e.getMessage());
            return params;
        }
        return params;
    }

    /**
     * 获取支付的请求地址
     */
    private String getPayUrl() {
        String legacyOrderPath = "/client/abstract/orderAdd";
        String abstractOrderPath = "/order-abstract/abstract/order/add/v1";
        String sdkVersion = configData.getValue("sdkAbstractVersion");
        // Only the first character of sdkAbstractVersion decides the path. "2.1.0" gives 2, which
        // selects the new path. "1.9" and "10.0" both give 1, which selects the legacy path. "v2"
        // fails to parse and falls back to the legacy path. A null or empty value also selects the
        // legacy path.
        StringBuilder stringBuffer = new StringBuilder(configData.getAbstractHost());
        if (sdkVersion == null) {
            stringBuffer.append(legacyOrderPath);
            return stringBuffer.toString();
        }
        int length = sdkVersion.length();
        if (length == 0) {
            stringBuffer.append(legacyOrderPath);
            return stringBuffer.toString();
        }
        try {
            int versionCode = Integer.parseInt(sdkVersion.substring(0, 1));
            if (versionCode > 1) {
                stringBuffer.append(abstractOrderPath);
            } else {
                stringBuffer.append(legacyOrderPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stringBuffer.append(legacyOrderPath);
        }
        return stringBuffer.toString();
    }

    private String getFinishExceptionOrderUrl() {
        // Shares the abstract host with the other two order URLs.
        return configData.getAbstractHost() + "/order-abstract/abstract/order/finish";
    }

    private String getGameCoinPaymentUrl() {
        return configData.getAbstractHost() + "/order-abstract/abstract/order/platformcoin/pay/v1";
    }
}
