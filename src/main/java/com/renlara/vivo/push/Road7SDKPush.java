/*
 * Push adapter that keeps the base adapter's registration and then also registers the same
 * activity and openId through ViVoSDKMiPush.
 */
package com.renlara.vivo.push;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketPushAdapter;
import com.renlara.vivo.push.register.ViVoSDKMiPush;

/**
 * <p>
 * PushAdapter
 */
public class Road7SDKPush extends PocketPushAdapter {

    @Override
    public void registerPush(Activity activity, String openId) {
        super.registerPush(activity, openId);
        ViVoSDKMiPush.getInstance().registerPush(activity, openId);
    }

}
