/*
 * Lazily built singleton that forwards push setup to the IPush adapter registered under PUSH,
 * fetched per call.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IPush;

/**
 * Hands the push calls to the channel's push adapter.
 */
public class PocketPushComponent {
    private static PocketPushComponent instance;

    public static PocketPushComponent getInstance() {
        if (instance == null) {
            instance = new PocketPushComponent();
        }
        return instance;
    }

    private IPush adapter() {
        return ComponentFactory.getInstance().getAdapter(ComponentFactory.PUSH, IPush.class);
    }

    /**
     * Only relays the flag; whether it must precede registerPush is up to the adapter.
     */
    public void setAutoInit(boolean autoInit) {
        adapter().setAutoInit(autoInit);
    }

    /**
     * gameUid is passed as given, null included.
     */
    public void registerPush(Activity activity, String gameUid) {
        adapter().registerPush(activity, gameUid);
    }
}
