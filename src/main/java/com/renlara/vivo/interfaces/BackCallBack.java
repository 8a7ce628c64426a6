/*
 * Single-method callback that reports an integer state to its caller.
 */
package com.renlara.vivo.interfaces;

public interface BackCallBack {
    void onResult(int state);
}
