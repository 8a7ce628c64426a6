/*
 * Gives push integrations empty setAutoInit and registerPush defaults, so subclasses implement
 * only what they support.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IPush;

public abstract class PocketPushAdapter implements IPush {

    @Override
    public void setAutoInit(boolean autoInit) {

    }

    @Override
    public void registerPush(Activity activity, String gameUid) {

    }
}
