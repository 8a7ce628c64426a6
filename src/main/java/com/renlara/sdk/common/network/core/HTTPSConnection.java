/*
 * Opens url for BaseConnection. If the URL does not yield an HTTPS connection, the cast throws
 * ClassCastException, which doRequest reports as a failure with code -1.
 */
package com.renlara.sdk.common.network.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * TLS with the platform's default trust.
 */
public class HTTPSConnection extends BaseConnection {
    public HTTPSConnection(String url) {
        super(url);
    }

    @Override
    protected HttpURLConnection openConnection() throws IOException {
        return (HttpsURLConnection) new URL(url).openConnection();
    }
}
