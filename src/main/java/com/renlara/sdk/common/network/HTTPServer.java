/*
 * Routes HTTP requests through one shared instance, picking a TLS or plain connection from the URL
 * scheme. Synchronous calls run on the caller's thread and return the body. Asynchronous calls are
 * posted to a Handler on a ThreadManager looper, which passes each one to a worker thread; the
 * result then reaches the request's response handler on the UI thread. In-flight asynchronous
 * connections sit in a static map keyed by relative URL, so cancel can find them. File uploads use
 * the same connection choice.
 */
package com.renlara.sdk.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renlara.sdk.common.network.core.BaseConnection;
import com.renlara.sdk.common.network.core.FileInfo;
import com.renlara.sdk.common.network.core.HTTPConnection;
import com.renlara.sdk.common.network.core.HTTPSConnection;
import com.renlara.sdk.common.network.core.HttpBasicRequest;
import com.renlara.sdk.common.network.core.HttpFileUpload;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HTTPServer {
    private static final boolean DEBUG = true;
    private static final int MSG_REQUEST = 0;
    public static final String LOG_TAG = "Road7-NetWork";
    public static final String BOUNDARY = UUID.randomUUID().toString();
    /**
     * Holds at most one connection per relative URL, and a later asynchronous request to the same
     * URL overwrites the earlier entry. Only the asynchronous path adds entries, so synchronous
     * requests cannot be found by cancel.
     */
    private static final ConcurrentHashMap<String, BaseConnection> connectionHashMap = new ConcurrentHashMap<>();
    private static volatile HTTPServer instance;

    /**
     * Double-checked locking: the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static HTTPServer getInstance() {
        if (instance == null) {
            synchronized (HTTPServer.class) {
                if (instance == null) {
                    instance = new HTTPServer();
                }
            }
        }
        return instance;
    }

    private HTTPServer() {
    }

    public String doFileUpload(Context context, final String url, final Map<String, String> params, final List<FileInfo> fileInfoList) {
        return new HttpFileUpload().postRequest(context, getInstance().getConnection(url), params, fileInfoList);
    }

    public BaseConnection getConnection(String url) {
        BaseConnection connection;
        if (url.startsWith("https:")) {
            connection = new HTTPSConnection(url);
        } else {
            connection = new HTTPConnection(url);
        }
        return connection;
    }

    protected String doRequestSync(HttpBasicRequest request) {
        String url = request.getRelativeUrl();
        BaseConnection connection = getConnection(url);
        return executeRequest(request, connection);
    }

    /**
     * Returns at once and gives no value; the outcome arrives only through the request's response
     * handler.
     */
    protected void doRequestAsync(HttpBasicRequest request) {
        Message msg = mCallHandler.obtainMessage();
        msg.what = MSG_REQUEST;
        msg.obj = request;
        mCallHandler.sendMessage(msg);
    }

    // Dispatches queued requests on the network looper to the worker executor
    private final Handler mCallHandler = new Handler(ThreadManager.getInstance().getLooper(2)) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST:
                    if (msg.obj instanceof HttpBasicRequest) {
                        executeRequestInExecutor((HttpBasicRequest) msg.obj);
                    } else {
                        LogUtils.d(LOG_TAG, msg.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing if no asynchronous request for this URL is in flight or it has already
     * finished. When two requests share a URL, only the most recently stored connection is
     * reached.
     */
    public void cancel(HttpBasicRequest request) {
        String url = request.getRelativeUrl();
        if (connectionHashMap.containsKey(url)) {
            BaseConnection connection = connectionHashMap.get(url);
            if (connection == null) {
                return;
            }
            connection.cancel(request);
        }
    }

    private void executeRequestInExecutor(final HttpBasicRequest request) {
        ThreadManager.getInstance().start(() -> executeRequest(request));
    }

    private void executeRequest(HttpBasicRequest request) {
        String url = request.getRelativeUrl();
        BaseConnection connection = getConnection(url);
        // The entry is added before the blocking call so that cancel can reach the connection
        // while the request runs.
        connectionHashMap.put(url, connection);

        String responseBody = executeRequest(request, connection);
        ThreadManager.getInstance().runOnUIThread(() -> {
            // Done: the entry goes, unless a newer request to the same URL has replaced it.
            connectionHashMap.remove(url, connection);
            // Runs after the map cleanup, so a cancelled request still leaves the map but gets no
            // callback.
            if (request.isCancel()) {
                return;
            }
            // Only exactly 200 takes this branch; 201 or 204 fall through to the non-success
            // handling below.
            if (connection.getResponseCode() == 200) {
                request.getResponseHandler().onResponse(connection.getResponseCode(), responseBody, connection.getResponseMessage());
            } else {
                if (TextUtils.isEmpty(responseBody)) {

                    LogUtils.e(LOG_TAG, request.getClass().getName());
                    LogUtils.e(LOG_TAG, "responseBody is null");

                    // TextUtils.isEmpty is true for both null and "". A null status message is
                    // therefore passed to the handler as "".
                    if (TextUtils.isEmpty(connection.getResponseMessage())) {
                        request.getResponseHandler().onResponse(connection.getResponseCode(), responseBody, "");
                    } else {
                        request.getResponseHandler().onResponse(connection.getResponseCode(), responseBody, connection.getResponseMessage());
                    }
                } else {
                    request.getResponseHandler().onResponse(connection.getResponseCode(), responseBody, connection.getResponseMessage());
                }
            }
        });
    }

    private String executeRequest(HttpBasicRequest request, BaseConnection connection) {
        String relativeUrl = request.getRelativeUrl();
        // Records whole seconds by integer division; for example, 5999 ms becomes 5.
        request.setRequestTime(System.currentTimeMillis() / 1000);
        String responseBody = connection.doRequest(request);

        if (DEBUG) {
            // Posted to the UI thread after doRequest has returned, so the response code it reads
            // is final.
            ThreadManager.getInstance().runOnUIThread(() -> {
                LogUtils.d(LOG_TAG, "=======================================");
                LogUtils.d(LOG_TAG, request.getClass().toString());
                LogUtils.d(LOG_TAG, relativeUrl);
                Map<String, String> headerMap = request.getRequestHeaders();
                if (headerMap != null && !headerMap.isEmpty()) {
                    LogUtils.d(LOG_TAG, "header: " + JsonUtils.toJson(headerMap));
                }
                LogUtils.d(LOG_TAG, "params: " + JsonUtils.toJson(request.getParams()));
                final int responseCode = connection.getResponseCode();
                LogUtils.d(LOG_TAG, "responseCode: " + responseCode);
                // On 200 the body is logged; for any other code the status message is logged in
                // its place.
                LogUtils.d(LOG_TAG, "response: " + (responseCode == 200 ? responseBody : connection.getResponseMessage()));
                LogUtils.d(LOG_TAG, "=======================================");
            });
        }
        return responseBody;
    }

    /**
     * Does nothing when DEBUG is false. Otherwise it prints the map as JSON between start and end
     * markers labelled with tag.
     */
    private void print(Map<String, ?> params, String tag) {
        if (!DEBUG) {
            return;
        }
        LogUtils.d(LOG_TAG, String.format("---------%s Start-------", tag));
        LogUtils.d(LOG_TAG, JsonUtils.toJson(params));
        LogUtils.d(LOG_TAG, String.format("---------%s End-------", tag));
    }
}
