package com.meltevia.integrate.api;

import android.app.Activity;

/**
 * The push slot of a channel.
 */
public interface IPush {
    void setAutoInit(boolean autoInit);

    void registerPush(Activity activity, String gameUid);
}
