/*
 * Takes a code and message; LoginHelper's lambda forwards both to GameCallBackHelper.loginFail.
 */
package com.meltevia.integrate.callback;

public interface LoginFailExCallback {
    void loginExFail(int code, String msg);
}
