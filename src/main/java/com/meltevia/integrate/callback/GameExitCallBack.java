/*
 * Receives one of two no-argument notices: exit done or exit cancelled.
 */
package com.meltevia.integrate.callback;

public interface GameExitCallBack {
    void didExit();
    void cancelExit();
}
