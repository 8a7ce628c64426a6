/*
 * Pay outcome: success with data, cancel with or without data, or failure with details.
 */
package com.meltevia.integrate.callback;

public interface GamePayCallBack {
    void paySuccess(String data);
    void payCancel();
    void payCancel(String data);
    void payFail(int payWay, int errorCode, String msg, String orderId);
}
