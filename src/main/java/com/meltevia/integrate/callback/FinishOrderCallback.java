/*
 * Reports that an order finished, or that it failed with an int code.
 */
package com.meltevia.integrate.callback;

public interface FinishOrderCallback {
    void finish();
    void fail(int code);
}
