/*
 * Runs the vivo login in two steps. login starts VivoUnionSDK.login. accountCallback, which
 * InitHelper registers with vivo, turns the returned uid and token into a LoginResult. getRealName
 * then asks vivo for real-name data, tracks the outcome as process events and reports the login to
 * the framework. The activity is held in a weak reference between those steps.
 */
package com.renlara.vivo.helper;

import android.app.Activity;

import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RealAuthInfo;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.Constants;
import com.renlara.vivo.constant.VivoProcess;
import com.renlara.vivo.interfaces.LoginInterface;
import com.renlara.vivo.utils.SDKExInfoUtil;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：登录
 */
public class LoginHelper implements LoginInterface {
    private static LoginHelper instance;
    /**
     * Set by login and read by getRealName, which runs from the vivo callback; because the
     * reference is weak, it does not keep a finished activity alive.
     */
    private WeakReference<Activity> weakReference;
    Boolean isLogin = false;

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * Both entry points ignore their extra arguments and run the same vivo login.
     */
    @Override
    public void showLogin(final Activity activity, final int showLoginType) {
        login(activity);
    }

    @Override
    public void autoLogin(final Activity activity) {
        login(activity);
    }

    /**
     * Only tells the framework that logout succeeded; no vivo call is made.
     */
    public void switchAccount(Activity activity,int code) {
        SDKHelper.logoutSuccessCallback();
    }

    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }
        weakReference = new WeakReference<>(activity);
        LogUtils.i("TAG", "-------------渠道登录开始");
        VivoUnionSDK.login(activity);
    }

    @Override
    public void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback) {
        // After the framework is told, vivo is asked for this user's unfinished orders; InitHelper
        // registers the handler for missed orders.
        loginExCallback.loginExSuccess(loginResult);
        VivoUnionSDK.queryMissOrderResult(loginResult.getUserId());
    }

    public VivoAccountCallback accountCallback = new VivoAccountCallback() {

        @Override
        public void onVivoAccountLogin(String userName, String uid, String authToken) {
            isLogin = true;
            LogUtils.i("TAG", "-------------渠道登录成功");
            LoginResult loginResult = new LoginResult();
            try {
                loginResult.setToken(authToken);
                loginResult.setUserId(uid);
                // The exInfo carries fixed values (age 0, verified 0 and isAdult 1) plus the
                // channel version added by SDKExInfoUtil; the real-name result is attached later
                // as RealAuthInfo.
                Map<String, Object> map = new HashMap<>();
                map.put("age", 0);
                map.put("verified", 0);
                map.put("isAdult", 1);
                Map<String, Object> exInfoMap = SDKExInfoUtil.addSDKChannelVersion(map);
                loginResult.setExInfo(JsonUtils.toJson(exInfoMap));
            } catch (Exception e) {
                LogUtils.e("Sign in Exception: " + e);
                SDKHelper.loginFail(0, -1, "login fail ");
            }
            getRealName(loginResult);
        }

        @Override
        public void onVivoAccountLogout(int i) {
            LogUtils.i("TAG", "-------------渠道登出!");
        }

        @Override
        public void onVivoAccountLoginCancel() {
            LogUtils.i("TAG", "-------------渠道取消登录");
            // Cancellation is reported as a login failure with code -1.
            SDKHelper.loginFail(0, -1, "user cancel");
        }
    };

    private void getRealName(LoginResult loginResult) {
        // If the activity has been collected, the call returns and the framework receives neither
        // success nor failure.
        if (weakReference.get() == null) {
            return;
        }
        AbsProcessEventHelper.trackProcessEvent(VivoProcess.VIVO_PROCESS_GET_REAL_NAME_INFO_START);
        LogUtils.i("TAG", "-------------渠道实名认证开始");
        VivoUnionSDK.getRealNameInfo(weakReference.get(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                LogUtils.i("TAG", "-------------渠道实名认证成功");
                LogUtils.e("app 7road", "isRealName:" + isRealName + "age:" + age);
                ProcessBean processBean = VivoProcess.VIVO_PROCESS_GET_REAL_NAME_INFO_END;
                loginResult.setRealAuthInfo(getRealAuthInfo(isRealName, age));
                // Every answer from vivo leads to loginSuccess, but the tracked event differs. A
                // real-named adult gives a plain end event, a real-named minor gets failure code
                // 2, and an account without a real name gets code 3.
                if (isRealName) {
                    if (age < 18) {
                        Map<String,Object> extraMap=Constants.getFailExtraMap(2,"账号未成年");
                        AbsProcessEventHelper.trackProcessEvent(processBean, extraMap);
                    } else {
                        AbsProcessEventHelper.trackProcessEvent(processBean);
                    }
                } else {
                    Map<String,Object> extraMap=Constants.getFailExtraMap(3,"账号未实名");
                    AbsProcessEventHelper.trackProcessEvent(processBean, extraMap);
                }
                SDKHelper.loginSuccess(loginResult);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                LogUtils.e("-------------渠道实名认证失败");
                Map<String,Object> extraMap=Constants.getFailExtraMap(0,"获取实名制信息失败");
                AbsProcessEventHelper.trackProcessEvent(VivoProcess.VIVO_PROCESS_GET_REAL_NAME_INFO_END,
                        extraMap);
            }
        });
    }

    /**
     * Worked cases: real-named at 20 gives isAuth 1, isAdult 1 and range 4. Real-named with age 0
     * gives isAdult -1 and range -1. Not real-named at 25 gives isAuth 0 and isAdult -1, yet still
     * range 4, because the range is computed from age alone.
     */
    public RealAuthInfo getRealAuthInfo(boolean isRealName, int age) {
        RealAuthInfo realAuthInfo = new RealAuthInfo();
        realAuthInfo.setAge(age);
        realAuthInfo.setIsAuth(isRealName ? 1 : 0);
        if (isRealName) {
            if (age > 0) {
                realAuthInfo.setIsAdult(age >= 18 ? 1 : 0);
            } else {
                realAuthInfo.setIsAdult(-1);
            }
        } else {
            realAuthInfo.setIsAdult(-1);
        }
        realAuthInfo.setAgeRange(getAgeRangeByAge(age));
        return realAuthInfo;
    }

    /**
     * Ages 1 to 7 map to 1, 8 to 15 to 2, 16 and 17 to 3, and 18 and above to 4; zero or negative
     * ages return -1.
     */
    public int getAgeRangeByAge(int age) {
        if (age >= 1 && age < 8) {
            return 1;
        } else if (age >= 8 && age < 16) {
            return 2;
        } else if (age >= 16 && age < 18) {
            return 3;
        } else if (age >= 18) {
            return 4;
        }
        return -1;
    }

}
