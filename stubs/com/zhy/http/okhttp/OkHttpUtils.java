// Stand-in for OkHttpUtils (com.zhy:okhttputils, not served by Maven Central): it holds the app's okhttp3 client.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client == null ? new OkHttpClient() : client;
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return instance == null ? initClient(null) : instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
