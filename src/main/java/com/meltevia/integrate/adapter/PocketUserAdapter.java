/*
 * Provides a default user-account integration in which every hook other than the two login-result
 * helpers and getSupportedFuncNames does nothing, so a concrete channel overrides only the ones it
 * supports. loginSuccess and loginFail pass a login outcome straight to the caller's extended
 * callback. getSupportedFuncNames reports no supported functions.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IUser;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class PocketUserAdapter implements IUser {

    @Override
    public void showLogin(Activity activity, int loginType) {

    }

    @Override
    public void switchAccount(Activity activity, int loginType) {

    }

    @Override
    public void exit(Activity activity) {

    }

    @Override
    public void submitExtraData(Activity activity, SubmitExtraDataParams params) {

    }

    @Override
    public void autoLogin(Activity activity) {

    }

    @Override
    public void setFloatVisible(Activity activity, boolean visible) {

    }

    @Override
    public void init(Activity activity, SDKConfigData sdkConfigData) {

    }

    @Override
    public void openPersonalCenter(Activity activity, String msg) {

    }

    @Override
    public void openAchievementSystem(Activity activity, AchievementParams params) {

    }

    @Override
    public void openCustomerService(Activity activity, CustomerServiceParam param) {

    }

    @Override
    public void openEvaluationSystem(Activity activity, String msg) {

    }

    @Override
    public void bindAccount(Activity activity, int loginType) {

    }

    @Override
    public void updateAccSuccess() {

    }

    @Override
    public void unBindAccount(Activity activity, int loginType) {

    }

    @Override
    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String exInfo) {

    }

    @Override
    public List<String> getSupportedFuncNames() {
        // A new empty list per call, so a caller may add to it without affecting other callers;
        // empty means this adapter advertises no optional functions.
        return new ArrayList<>();
    }

    @Override
    public void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback) {
        // Passes the login result through unchanged; with a null callback the success is dropped
        // with no error.
        if (loginExCallback != null)
            loginExCallback.loginExSuccess(loginResult);
    }

    @Override
    public void loginFail(int code, String msg, LoginFailExCallback loginExCallback) {
        // Forwards the failure code and message unchanged, again skipping a null callback.
        if (loginExCallback != null)
            loginExCallback.loginExFail(code, msg);
    }

    @Override
    public void openVerify(Activity activity, String params) {

    }

    @Override
    public void logout(Activity activity) {

    }
}
