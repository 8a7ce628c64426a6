package com.meltevia.integrate.api;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;

/**
 * The share slot of a channel; the share lifecycle component hands it activity results too.
 */
public interface IShare {
    void socialPlugin(Activity activity, SocialParams params);

    void share(Activity activity, ShareParams params);

    void praise(Activity activity, PraiseParams params);

    void invite(Activity activity, InviteParams params);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
