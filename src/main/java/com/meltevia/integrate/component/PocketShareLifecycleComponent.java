/*
 * Lazily built singleton that passes activity results, together with the Activity, to the IShare
 * adapter registered under SHARE.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IShare;

/**
 * Hands activity results to the channel's share adapter (share screens answer through them).
 */
public class PocketShareLifecycleComponent {
    private static PocketShareLifecycleComponent instance;

    public static PocketShareLifecycleComponent getInstance() {
        if (instance == null) {
            instance = new PocketShareLifecycleComponent();
        }
        return instance;
    }

    /**
     * Unlike PocketActivitiesComponent, this also passes the Activity, matching the
     * onActivityResult signature IShare declares.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ComponentFactory.getInstance().getAdapter(ComponentFactory.SHARE, IShare.class).onActivityResult(activity, requestCode, resultCode, data);
    }
}
