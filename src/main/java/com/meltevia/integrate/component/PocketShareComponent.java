/*
 * Lazily built singleton that forwards social, share, praise and invite requests, each with its
 * own params bean, to the IShare adapter registered under SHARE, looked up per call.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IShare;
import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;

/**
 * Hands the share calls to the channel's share adapter.
 */
public class PocketShareComponent {
    private static PocketShareComponent instance;

    public static PocketShareComponent getInstance() {
        if (instance == null) {
            instance = new PocketShareComponent();
        }
        return instance;
    }

    /**
     * Uses the same key and type as PocketShareLifecycleComponent, so activity results sent there
     * reach the same adapter these requests went to whenever the factory returns one instance per
     * key.
     */
    private IShare adapter() {
        return ComponentFactory.getInstance().getAdapter(ComponentFactory.SHARE, IShare.class);
    }

    public void socialPlugin(Activity activity, SocialParams params) {
        adapter().socialPlugin(activity, params);
    }

    public void share(Activity activity, ShareParams params) {
        adapter().share(activity, params);
    }

    public void praise(Activity activity, PraiseParams params) {
        adapter().praise(activity, params);
    }

    public void invite(Activity activity, InviteParams params) {
        adapter().invite(activity, params);
    }
}
