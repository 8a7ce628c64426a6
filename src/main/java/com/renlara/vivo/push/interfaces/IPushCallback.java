package com.renlara.vivo.push.interfaces;

/**
 * 推送回调
 */
public interface IPushCallback {
    void onRegisterSuccess(String registerId);

    /**
     * Failure carries a numeric code and message, like RequestCallBack.onFailure.
     */
    void onRegisterFail(int errorCode, String errorMsg);
}
