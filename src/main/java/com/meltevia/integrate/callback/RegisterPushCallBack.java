/*
 * Only failure is reported through this interface, as a code and message.
 */
package com.meltevia.integrate.callback;

public interface RegisterPushCallBack {
    void onFail(int code, String msg);
}
