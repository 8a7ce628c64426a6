/*
 * Pay adapter that hands pay and appendPayInfo straight to the PocketSDK singleton, returning
 * whatever PocketSDK returns for the appended params.
 */
package com.renlara.vivo;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPayAdapter;
import com.meltevia.integrate.bean.PayParams;
import com.renlara.vivo.sdk.PocketSDK;

public class PocketBPay extends PocketPayAdapter {
	@Override
	public void pay(Activity mainActivity,PayParams payParams) {
		PocketSDK.getInstance().pay(mainActivity, payParams);

	}

	@Override
	public PayParams appendPayInfo(PayParams payParams) {
		return PocketSDK.getInstance().appendPayInfo(payParams);
	}
}
