package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;
import com.renlara.sdk.common.util.LogUtils;

/**
 * Base of a channel's pay slot. A channel overrides pay; the defaults leave the order as it is and
 * hand a paid order on, so a channel that does not override onGameCoinPaymentSuccess still reaches
 * the game.
 */
public abstract class PocketPayAdapter {

    public void pay(Activity activity, PayParams payParams) {
        LogUtils.i("pay: the channel has no pay adapter");
    }

    public PayParams appendPayInfo(PayParams payParams) {
        return payParams;
    }

    public void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback) {
        callback.onSucceed(payParams);
    }
}
