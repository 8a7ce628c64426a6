/*
 * Forwards each application and activity lifecycle hook to the simulated channel singleton, one
 * call per hook. Application hooks pass the Application kept from applicationInit or
 * applicationOnCreate. Activity hooks from onStart down pass the activity field inherited from
 * ActivityListenerAdapter. For onCreate and onDestroy the base class runs before the channel; for
 * backPressed it runs after.
 */
package com.meltevia.achive;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.app.Activity;

import com.meltevia.integrate.adapter.ActivityListenerAdapter;

/**
 * Lifecycle adapter that hands the hooks to the simulated channel.
 */
public class SimulateLifecycle extends ActivityListenerAdapter {
	/**
	 * Set by applicationInit and again by applicationOnCreate. Until one of them has run,
	 * applicationOnConfigurationChanged passes null.
	 */
	private Application application;

	@Override
	public void applicationInit(Application application) {
		this.application = application;
		SimulateSDK.getInstance().applicationInit(application);
	}

	@Override
	public void applicationOnCreate(Application application) {
		this.application = application;
		SimulateSDK.getInstance().applicationOnCreate(application);
	}

	@Override
	public void beforeAttachBaseContext(Context base) {
		SimulateSDK.getInstance().beforeAttachBaseContext(base);
	}

	@Override
	public void applicationAttachBaseContext(Context base) {
		SimulateSDK.getInstance().applicationAttachBaseContext(base);
	}

	@Override
	public void applicationOnConfigurationChanged(Configuration newConfig) {
		SimulateSDK.getInstance().applicationOnConfigurationChanged(application, newConfig);
	}

	@Override
	public void activityAttachBaseContext(Context newBase) {
		SimulateSDK.getInstance().activityAttachBaseContext(newBase);
	}

	@Override
	public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
		SimulateSDK.getInstance().launchActivityOnCreate(activity, savedInstanceState);
	}

	@Override
	public void activityOnConfigurationChanged(Configuration newConfig) {
		// Uses the inherited activity field, not a parameter, as every hook below does.
		SimulateSDK.getInstance().activityOnConfigurationChanged(activity, newConfig);
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		// The base class sees the activity before the channel does.
		super.onCreate(activity, savedInstanceState);
		SimulateSDK.getInstance().onCreate(activity, savedInstanceState);
	}

	@Override
	public void onStart() {
		SimulateSDK.getInstance().onStart(activity);
	}

	@Override
	public void onResume() {
		SimulateSDK.getInstance().onResume(activity);
	}

	@Override
	public void onPause() {
		SimulateSDK.getInstance().onPause(activity);
	}

	@Override
	public void onRestart() {
		SimulateSDK.getInstance().onRestart(activity);
	}

	@Override
	public void onStop() {
		SimulateSDK.getInstance().onStop(activity);
	}

	@Override
	public void onDestroy() {
		// The base class is torn down first, then the channel gets the inherited activity.
		super.onDestroy();
		SimulateSDK.getInstance().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		SimulateSDK.getInstance().onNewIntent(activity, intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SimulateSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void backPressed() {
		// The channel handles the back press before the base class's default runs.
		SimulateSDK.getInstance().backPressed(activity);
		super.backPressed();
	}
}
