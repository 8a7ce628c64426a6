/*
 * One finish call with a code and message, for every outcome alike.
 */
package com.meltevia.integrate.callback;

public interface VerifyCallback {
    void finish(int code, String msg);
}
