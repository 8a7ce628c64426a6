/*
 * Reports a banner's failed load with a reason, its finished load, and its showing.
 */
package com.meltevia.integrate.callback;

public interface BannerAdCallback {
    void onAdLoadFail(String reason);
    void onAdLoaded();
    void onAdShow();
}
