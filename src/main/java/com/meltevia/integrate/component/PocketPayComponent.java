/*
 * Lazily built singleton that forwards pay calls to the PocketPayAdapter registered under PAY,
 * fetched anew on each call.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketPayAdapter;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;

/**
 * Hands the pay calls to the channel's pay adapter.
 */
public class PocketPayComponent {
    private static PocketPayComponent instance;

    public static PocketPayComponent getInstance() {
        if (instance == null) {
            instance = new PocketPayComponent();
        }
        return instance;
    }

    private PocketPayAdapter adapter() {
        return ComponentFactory.getInstance().getAdapter(ComponentFactory.PAY, PocketPayAdapter.class);
    }

    public void pay(Activity activity, PayParams payParams) {
        adapter().pay(activity, payParams);
    }

    /**
     * Hands back the adapter's return value unchanged; callers should use it rather than assume
     * payParams was modified in place.
     */
    public PayParams appendPayInfo(PayParams payParams) {
        return adapter().appendPayInfo(payParams);
    }

    /**
     * The callback goes straight to the adapter, which decides when or whether it runs.
     */
    public void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback) {
        adapter().onGameCoinPaymentSuccess(payParams, callback);
    }
}
