/*
 * Lazily built singleton that relays account work to the IUser adapter registered under USER:
 * init, login and switching, binding, extra-data submits, and the personal, achievement, service
 * and evaluation screens. Each method fetches the adapter per call and passes its arguments
 * through; only isFunctionSupported adds logic of its own. LoginHelper reports the platform login
 * outcome back through loginSuccess and loginFail.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IUser;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;

import java.util.List;

/**
 * Hands the user calls to the channel's user adapter.
 */
public class PocketUserComponent {
    private static PocketUserComponent instance;

    public static PocketUserComponent getInstance() {
        if (instance == null) {
            instance = new PocketUserComponent();
        }
        return instance;
    }

    private IUser adapter() {
        return ComponentFactory.getInstance().getAdapter(ComponentFactory.USER, IUser.class);
    }

    /**
     * This class keeps no copy of configData; it only passes it on to the adapter.
     */
    public void init(Activity activity, SDKConfigData configData) {
        adapter().init(activity, configData);
    }

    /**
     * loginType is an int passed through unchecked; its meaning is left to the adapter.
     */
    public void showLogin(Activity activity, int loginType) {
        adapter().showLogin(activity, loginType);
    }

    public void autoLogin(Activity activity) {
        adapter().autoLogin(activity);
    }

    public void switchAccount(Activity activity, int loginType) {
        adapter().switchAccount(activity, loginType);
    }

    public void exit(Activity activity) {
        adapter().exit(activity);
    }

    public void submitExtraData(Activity activity, SubmitExtraDataParams params) {
        adapter().submitExtraData(activity, params);
    }

    public void setFloatVisible(Activity activity, boolean visible) {
        adapter().setFloatVisible(activity, visible);
    }

    public void openPersonalCenter(Activity activity, String msg) {
        adapter().openPersonalCenter(activity, msg);
    }

    public void openAchievementSystem(Activity activity, AchievementParams params) {
        adapter().openAchievementSystem(activity, params);
    }

    public void openCustomerService(Activity activity, CustomerServiceParam param) {
        adapter().openCustomerService(activity, param);
    }

    public void openEvaluationSystem(Activity activity, String msg) {
        adapter().openEvaluationSystem(activity, msg);
    }

    public void bindAccount(Activity activity, int loginType) {
        adapter().bindAccount(activity, loginType);
    }

    public void updateAccSuccess() {
        adapter().updateAccSuccess();
    }

    public void unBindAccount(Activity activity, int loginType) {
        adapter().unBindAccount(activity, loginType);
    }

    /**
     * Shares the params bean with submitExtraData and adds an exInfo string.
     */
    public void gameEvent(Activity activity, SubmitExtraDataParams params, String exInfo) {
        adapter().gameEvent(activity, params, exInfo);
    }

    public void openVerify(Activity activity, String msg) {
        adapter().openVerify(activity, msg);
    }

    public void logout(Activity activity) {
        adapter().logout(activity);
    }

    /**
     * LoginHelper calls this after the platform server accepts the login; the adapter receives the
     * callback and decides when the game's loginSuccess runs.
     */
    public void loginSuccess(LoginResult loginResult, LoginExCallback callback) {
        adapter().loginSuccess(loginResult, callback);
    }

    /**
     * LoginHelper calls this for each platform login failure; because the callback takes code and
     * message as arguments, the adapter may pass on different ones.
     */
    public void loginFail(int code, String msg, LoginFailExCallback callback) {
        adapter().loginFail(code, msg, callback);
    }

    /**
     * A null list counts as unsupported, and List.contains compares with equals, so the match is
     * exact and case-sensitive: with names ["logout"], "logout" gives true and "Logout" gives
     * false.
     */
    public boolean isFunctionSupported(String funcName) {
        List<String> names = adapter().getSupportedFuncNames();
        return names != null && names.contains(funcName);
    }
}
