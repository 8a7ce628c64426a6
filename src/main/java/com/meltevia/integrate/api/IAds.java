package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.AdConfig;

/**
 * The ads slot of a channel: rewarded video and banner.
 */
public interface IAds {
    void initAdsSDK(Activity activity);

    void loadRewardAd(Activity activity, AdConfig adConfig);

    void showRewardAd();

    void loadBannerAd(Activity activity, AdConfig adConfig);

    void showBannerAd();

    void hideBannerAd();
}
