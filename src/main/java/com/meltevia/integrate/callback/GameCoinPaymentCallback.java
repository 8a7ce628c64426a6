/*
 * Reports a coin payment: the PayParams on success, or a code and message on failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.PayParams;

public interface GameCoinPaymentCallback {
    void onSucceed(PayParams data);
    void onFailed(int code, String message);
}
