/*
 * Lazily built singleton that forwards screenshot listening and album saving to the IScreenShot
 * adapter registered under SCREENSHOT, fetched per call.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IScreenShot;

/**
 * Hands the screenshot calls to the channel's screenshot adapter.
 */
public class PocketScreenShotComponent {
    private static PocketScreenShotComponent instance;

    public static PocketScreenShotComponent getInstance() {
        if (instance == null) {
            instance = new PocketScreenShotComponent();
        }
        return instance;
    }

    private IScreenShot adapter() {
        return ComponentFactory.getInstance().getAdapter(ComponentFactory.SCREENSHOT, IScreenShot.class);
    }

    /**
     * Start and stop each take the Activity; this class tracks no listening state, so pairing them
     * is the caller's job.
     */
    public void startScreenShotListen(Activity activity) {
        adapter().startScreenShotListen(activity);
    }

    public void stopScreenShotListen(Activity activity) {
        adapter().stopScreenShotListen(activity);
    }

    /**
     * photoPath goes to the adapter without any check that the file exists.
     */
    public void saveGamePhotoToAlbum(Activity activity, String photoPath) {
        adapter().saveGamePhotoToAlbum(activity, photoPath);
    }
}
