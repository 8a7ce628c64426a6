package com.renlara.sdk.common.network;

/**
 * Answer of a request, on the main thread.
 */
public interface RequestCallBack<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, String errorMsg);
}
