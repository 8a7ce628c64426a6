package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPayAdapter;
import com.meltevia.integrate.bean.PayParams;

/**
 * Pay adapter that shows the simulated pay dialog.
 */
public class SimulatePay extends PocketPayAdapter {

	@Override
	public void pay(Activity activity, PayParams payParams) {
		SimulateSDK.getInstance().pay(activity, payParams);
	}
}
