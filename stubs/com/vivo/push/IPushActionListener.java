// Stand-in for vivo push's IPushActionListener: answer of PushClient.turnOnPush (state 0 is success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
