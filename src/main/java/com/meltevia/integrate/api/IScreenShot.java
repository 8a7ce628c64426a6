package com.meltevia.integrate.api;

import android.app.Activity;

/**
 * The screenshot slot of a channel.
 */
public interface IScreenShot {
    void startScreenShotListen(Activity activity);

    void stopScreenShotListen(Activity activity);

    void saveGamePhotoToAlbum(Activity activity, String photoPath);
}
