/*
 * Passes the three screenshot calls (listen start, listen stop and saving a game photo to the
 * album) straight to the simulated channel singleton with the same arguments.
 */
package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.api.IScreenShot;

/**
 * Screenshot adapter over the simulated channel.
 */
public class SimulateScreenShot implements IScreenShot {

	@Override
	public void startScreenShotListen(Activity activity) {
		SimulateSDK.getInstance().startScreenShotListen(activity);
	}

	@Override
	public void stopScreenShotListen(Activity activity) {
		SimulateSDK.getInstance().stopScreenShotListen(activity);
	}

	@Override
	public void saveGamePhotoToAlbum(Activity activity, String photoPath) {
		SimulateSDK.getInstance().saveGamePhotoToAlbum(activity, photoPath);
	}
}
