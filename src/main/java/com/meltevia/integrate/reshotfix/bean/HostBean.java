package com.meltevia.integrate.reshotfix.bean;

/**
 * One entry of the CDN's host.json: the package it is for ("0" for any) and its host.
 */
public class HostBean {
    private String packageId;
    private String host;

    public String getHost() {
        return host;
    }
}
