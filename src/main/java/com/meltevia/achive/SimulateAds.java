/*
 * Adapts the IAds slot to the simulated channel. A reward ad load only remembers the activity and
 * config, and show plays the simulated video with the stored ad unit id. Banner load reports a
 * failure, and banner show and hide only log.
 */
package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.api.IAds;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.util.LogUtils;

/**
 * Ads adapter: the loaded reward ad is shown by the simulated video ad; the channel has no banner.
 */
public class SimulateAds implements IAds {
	private Activity activity;
	private AdConfig adConfig;

	@Override
	public void initAdsSDK(Activity activity) {
		SimulateSDK.getInstance().initAdsVideoSDK(activity);
	}

	/**
	 * Nothing is fetched here: showRewardAd later uses these two values, and a second call
	 * replaces them.
	 */
	@Override
	public void loadRewardAd(Activity activity, AdConfig adConfig) {
		this.activity = activity;
		this.adConfig = adConfig;
	}

	@Override
	public void showRewardAd() {
		if (activity == null) {
			LogUtils.e("simulate", "showRewardAd before loadRewardAd");
			return;
		}
		// A null config passes a null ad unit id to the simulated video.
		SimulateSDK.getInstance().showAdsVideo(activity, adConfig == null ? null : adConfig.getAdUnitId());
	}

	@Override
	public void loadBannerAd(Activity activity, AdConfig adConfig) {
		SDKHelper.onAdLoadFail("simulated channel has no banner");
	}

	@Override
	public void showBannerAd() {
		LogUtils.i("simulate", "showBannerAd: no banner");
	}

	@Override
	public void hideBannerAd() {
		LogUtils.i("simulate", "hideBannerAd: no banner");
	}
}
