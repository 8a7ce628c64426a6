/*
 * Lazily built singleton that forwards activity results to the adapter registered under the
 * ACTIVITIES key, typed as IActivityListener, looking it up again on every call.
 */
package com.meltevia.integrate.component;

import android.content.Intent;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IActivityListener;

/**
 * Hands activity results to the channel's activities adapter (events and campaigns screens).
 */
public class PocketActivitiesComponent {
    private static PocketActivitiesComponent instance;

    public static PocketActivitiesComponent getInstance() {
        if (instance == null) {
            instance = new PocketActivitiesComponent();
        }
        return instance;
    }

    /**
     * Nothing is checked here; whatever the factory returns receives the call directly.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ComponentFactory.getInstance().getAdapter(ComponentFactory.ACTIVITIES, IActivityListener.class).onActivityResult(requestCode, resultCode, data);
    }
}
