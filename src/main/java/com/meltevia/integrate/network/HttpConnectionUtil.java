/*
 * asyncConnect hands connect to a ThreadManager thread. connect builds a URL-encoded UTF-8 form,
 * sends it in the query for GET or in the body for POST, and returns the body of a 2xx reply as
 * UTF-8 text. Any exception from connect is logged and becomes onFault with its toString.
 */
package com.meltevia.integrate.network;

import com.renlara.sdk.common.network.ThreadManager;
import com.renlara.sdk.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Form requests off the caller's thread. The raw body of a 2xx answer goes to onComplete; a
 * network error or another HTTP status goes to onFault. Callbacks run on the worker thread.
 * Null values are left out of the form.
 */
public class HttpConnectionUtil {

    public enum HttpMethod {GET, POST}

    public interface HttpConnectionCallback {
        void onComplete(String body);

        void onFault(String error);
    }

    public static void asyncConnect(String url, Map<String, Object> params, HttpMethod method, HttpConnectionCallback callback) {
        ThreadManager.getInstance().start(() -> {
            String body;
            try {
                body = connect(url, params, method);
            } catch (Exception e) {
                LogUtils.e("HttpConnectionUtil " + url + ": " + e);
                callback.onFault(e.toString());
                return;
            }
            // Outside the try, so an exception thrown by onComplete is not turned into onFault.
            callback.onComplete(body);
        });
    }

    private static String connect(String url, Map<String, Object> params, HttpMethod method) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            // Entry order follows the map, so a HashMap gives no fixed order; {a="x y", b=null,
            // c=3} yields a=x+y&c=3, since URLEncoder writes a space as a plus.
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() == null) continue;
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        if (method == HttpMethod.GET && form.length() > 0) {
            // An existing query is extended: path?x=1 becomes path?x=1&a=1.
            url += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // An empty form still opens the stream and writes zero bytes.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // Any status outside 200 to 299 throws, so 204 counts as success while 404 or 500
            // reach onFault.
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                // The body is decoded as UTF-8 whatever charset the server declares.
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
