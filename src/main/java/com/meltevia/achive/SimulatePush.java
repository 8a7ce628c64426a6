/*
 * Push adapter whose two overrides only write an info log line recording the auto-init flag or the
 * openId passed in.
 */
package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPushAdapter;
import com.renlara.sdk.common.util.LogUtils;

public class SimulatePush extends PocketPushAdapter {


	@Override
	public void setAutoInit(boolean autoInit) {
		LogUtils.i("simulate","SimulatePush.setAutoInit----autoInit:"+autoInit);
	}

	@Override
	public void registerPush(Activity activity, String openId) {
		LogUtils.i("simulate","模拟推送注册,openId :"+openId);
	}
}
