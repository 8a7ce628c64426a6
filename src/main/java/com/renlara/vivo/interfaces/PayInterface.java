/*
 * Starts a payment from an activity with the given PayParams.
 */
package com.renlara.vivo.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;

/**
 * <p>
 * 支付接口
 */
public interface PayInterface {

    void pay(Activity activity, PayParams params);

}
