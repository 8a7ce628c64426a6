/*
 * Opens url for BaseConnection with no extra settings; the URL's scheme decides which connection
 * class is returned.
 */
package com.renlara.sdk.common.network.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPConnection extends BaseConnection {
    public HTTPConnection(String url) {
        super(url);
    }

    @Override
    protected HttpURLConnection openConnection() throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
