/*
 * Lazily built singleton that forwards each ad call to the IAds adapter registered under ADS,
 * fetched anew per call, so each call uses whatever the factory returns at that moment.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IAds;
import com.meltevia.integrate.bean.AdConfig;

/**
 * Hands the ad calls to the channel's ads adapter.
 */
public class PocketAdsComponent {
    private static PocketAdsComponent instance;

    public static PocketAdsComponent getInstance() {
        if (instance == null) {
            instance = new PocketAdsComponent();
        }
        return instance;
    }

    /**
     * Shared lookup for every method below; no result is cached in this class.
     */
    private IAds adapter() {
        return ComponentFactory.getInstance().getAdapter(ComponentFactory.ADS, IAds.class);
    }

    public void initAdsSDK(Activity activity) {
        adapter().initAdsSDK(activity);
    }

    public void loadRewardAd(Activity activity, AdConfig adConfig) {
        adapter().loadRewardAd(activity, adConfig);
    }

    /**
     * Load and show are separate calls and this class keeps no state between them, so any ordering
     * rule belongs to the adapter.
     */
    public void showRewardAd() {
        adapter().showRewardAd();
    }

    public void loadBannerAd(Activity activity, AdConfig adConfig) {
        adapter().loadBannerAd(activity, adConfig);
    }

    public void showBannerAd() {
        adapter().showBannerAd();
    }

    public void hideBannerAd() {
        adapter().hideBannerAd();
    }
}
