package com.renlara.sdk.common.network.core;

import java.util.Map;

/**
 * One HTTP request: its whole URL, form parameters, headers and the handler of its response.
 */
public abstract class HttpBasicRequest {
    private volatile boolean cancel;
    private long requestTime;

    public interface ResponseHandler {
        void onResponse(int code, String body, String msg);
    }

    /**
     * The whole URL of the request.
     */
    public abstract String getRelativeUrl();

    public abstract Map<String, Object> getParams();

    public Map<String, String> getRequestHeaders() {
        return null;
    }

    public abstract ResponseHandler getResponseHandler();

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
