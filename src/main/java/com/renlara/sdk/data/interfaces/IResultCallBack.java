/*
 * Reports success, or failure with a code and a message.
 */
package com.renlara.sdk.data.interfaces;

public interface IResultCallBack {
    void onSuccess();

    void onFail(int code, String message);
}
