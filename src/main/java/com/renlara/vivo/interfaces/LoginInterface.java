/*
 * Declares the login entry points: showing login for a given loginType, silent auto-login, and
 * handling a successful result.
 */
package com.renlara.vivo.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.LoginExCallback;

/**
 * <p>
 * 登陆相关回调
 */
public interface LoginInterface {

    void showLogin(Activity activity, int loginType);

    void autoLogin(Activity activity);

    void loginSuccess(LoginResult result, LoginExCallback callback);

}
