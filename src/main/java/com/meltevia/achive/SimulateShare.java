/*
 * Fills the share slot for the simulated channel. Only socialPlugin reaches the channel singleton;
 * share, praise and invite log a line and return.
 */
package com.meltevia.achive;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.api.IShare;
import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;
import com.renlara.sdk.common.util.LogUtils;

/**
 * Share adapter: socialPlugin shows the simulated share; the channel has nothing else to share.
 */
public class SimulateShare implements IShare {

	@Override
	public void socialPlugin(Activity activity, SocialParams params) {
		SimulateSDK.getInstance().socialPlugin(activity, params);
	}

	/**
	 * No callback is made, so a caller waiting for a share result gets none.
	 */
	@Override
	public void share(Activity activity, ShareParams params) {
		LogUtils.i("simulate", "share not simulated");
	}

	@Override
	public void praise(Activity activity, PraiseParams params) {
		LogUtils.i("simulate", "praise not simulated");
	}

	@Override
	public void invite(Activity activity, InviteParams params) {
		LogUtils.i("simulate", "invite not simulated");
	}

	/**
	 * Left empty: results handed back to the share slot are ignored.
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
