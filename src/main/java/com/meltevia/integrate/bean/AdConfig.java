/*
 * Holds the ad unit id for an ad load; it has no setter.
 */
package com.meltevia.integrate.bean;

public class AdConfig {
    private String adUnitId;

    public String getAdUnitId() {
        return adUnitId;
    }
}
