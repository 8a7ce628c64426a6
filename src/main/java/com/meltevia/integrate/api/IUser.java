/*
 * Declares what a channel's user module offers: init with the SDK config, showing login,
 * auto-login, switch, bind, unbind and logout flows, role data submission and game events. A
 * login's outcome is reported through loginSuccess or loginFail, each with its own extra callback,
 * and never through a return value.
 */
package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;

import java.util.List;

/**
 * The user slot of a channel: init, login and the account screens.
 */
public interface IUser {
    /**
     * Receives SDKConfigData, the flat map of string settings the rest of the SDK reads.
     */
    void init(Activity activity, SDKConfigData sdkConfigData);

    void showLogin(Activity activity, int loginType);

    void autoLogin(Activity activity);

    void switchAccount(Activity activity, int loginType);

    void exit(Activity activity);

    /**
     * The params bundle an int code with the role and an optional exInfo string.
     */
    void submitExtraData(Activity activity, SubmitExtraDataParams params);

    void setFloatVisible(Activity activity, boolean visible);

    void openPersonalCenter(Activity activity, String msg);

    void openAchievementSystem(Activity activity, AchievementParams params);

    void openCustomerService(Activity activity, CustomerServiceParam param);

    void openEvaluationSystem(Activity activity, String msg);

    void bindAccount(Activity activity, int loginType);

    void updateAccSuccess();

    void unBindAccount(Activity activity, int loginType);

    /**
     * Takes the same SubmitExtraDataParams as submitExtraData, plus a separate exInfo string.
     */
    void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String exInfo);

    /**
     * Callers can ask which functions this channel supports, as a list of name strings.
     */
    List<String> getSupportedFuncNames();

    void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback);

    /**
     * A failure reports an int code and a message in place of a LoginResult.
     */
    void loginFail(int code, String msg, LoginFailExCallback loginExCallback);

    void openVerify(Activity activity, String params);

    void logout(Activity activity);
}
