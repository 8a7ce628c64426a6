/*
 * Singleton facade through which the game reaches the vivo channel SDK. Login, pay, game events
 * and exit are handed to helper singletons. Lifecycle callbacks reach LifeCycleHelper only once
 * application is stored (by applicationInit or applicationOnCreate) and, for activity-level calls,
 * once activity is stored (by initSDK or onCreate). Real-name queries to VivoUnionSDK are turned
 * into a JSON result passed to SDKHelper.openVerifyCallback.
 */
package com.renlara.vivo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.vivo.helper.GameEventHelper;
import com.renlara.vivo.helper.InitHelper;
import com.renlara.vivo.helper.LifeCycleHelper;
import com.renlara.vivo.helper.LoginHelper;
import com.renlara.vivo.helper.PayHelper;
import com.renlara.vivo.interfaces.BackCallBack;
import com.renlara.vivo.interfaces.LifeCycleInterface;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class PocketSDK implements LifeCycleInterface {

    private static PocketSDK instance;
    private Application application;
    private Activity activity;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static PocketSDK getInstance() {
        if (instance == null)
            instance = new PocketSDK();

        return instance;
    }

    private PocketSDK() {
    }

    /**
     * 初始化SDK
     *
     * @param activity
     * @param sdkConfigData
     */
    public void initSDK(Activity activity, SDKConfigData sdkConfigData) {
        // Storing the activity here lets backPressed and the lifecycle gates pass even before
        // onCreate is called.
        this.activity = activity;
        InitHelper.getInstance().initSDK(activity, sdkConfigData);

    }

    public void setFloatVisible(Activity activity, boolean isVisible) {
    }


    /**
     * 登录
     *
     * @param activity
     * @param type     SDK定义的标记
     */
    public void showLogin(Activity activity, int type) {
        LoginHelper.getInstance().showLogin(activity, type);

    }

    /**
     * 尝试用上次登录的结果进行登录
     *
     * @param activity
     */
    public void autoLogin(Activity activity) {
        // A null activity is ignored without any callback.
        if (null != activity) {
            LoginHelper.getInstance().autoLogin(activity);
        }
    }


    /**
     * 切换账号
     * @param activity
     * @param type     SDK定义的标记
     */
    public void switchAccount(Activity activity, int type) {
        LoginHelper.getInstance().switchAccount(activity, type);
    }

    /**
     * 登录成功
     *
     * @param loginResult
     * @param loginExCallback
     */
    public void loginSuccess(LoginResult loginResult, final LoginExCallback loginExCallback) {
        LoginHelper.getInstance().loginSuccess(loginResult, loginExCallback);
    }


    /**
     * 游戏打点
     *
     * @param activity              当前界面activity
     * @param submitExtraDataParams 需要提交的数据
     * @param extraInfo             扩展信息
     */
    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String extraInfo) {
        GameEventHelper.getInstance().gameEvent(activity, submitExtraDataParams, extraInfo);
    }


    /**
     * 支付
     *
     * @param activity
     * @param param
     */
    public void pay(Activity activity, PayParams param) {
        PayHelper.getInstance().pay(activity, param);
    }

    /**
     * 补充付费参数
     *
     * @param param 必传参数
     */
    public PayParams appendPayInfo(PayParams param) {
        return PayHelper.getInstance().appendPayInfo(param);
    }

    /**
     * 退出游戏
     *
     * @param callBack
     */
    public void backPressed(BackCallBack callBack) {
        // Does nothing, and never calls callBack, until both the application and an activity have
        // been stored.
        if (application != null && activity != null)
            LifeCycleHelper.getInstance().exit(activity, callBack);
    }


    /**
     * 调用游平台评分
     *
     * @param activity
     */
    private void openEvaluation(Activity activity) {
        // 调用去评分
        Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + activity.getPackageName()));

        // resolveActivity returns null when no installed app handles the market URI; without this
        // check startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) { //可以接收
            activity.startActivity(intent);
        }
    }

    /**
     * 调用游平台评分系统
     *
     * @param activity
     * @param extraInfo 扩展信息
     */
    public void openEvaluationSystem(Activity activity, String extraInfo) {
        // extraInfo is not used; this only opens the store page.
        openEvaluation(activity);
    }


    /**
     * 调用实名认证
     *
     * @param activity
     * @param extraInfo 扩展信息
     */
    public void openVerify(final Activity activity, String extraInfo) {
        if (null != activity) {
            // 调用实名查询
            VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
                @Override
                public void onGetRealNameInfoSucc(boolean real, int age) {
                    // Logs at error level even on success.
                    Log.e("app 7road", "isRealName:" + real + "age:" + age);

                    JSONObject json = new JSONObject();

                    try {
                        // isAdult is 1 for a minor and 0 for an adult. For example, real with age
                        // 16 gives {"verified":200,"age":16,"isAdult":1}, and age 20 gives isAdult
                        // 0.
                        if (real) {
                            //已实名
                            if (age < 18) {
                                //未成年
                                json.put("verified", 200);
                                json.put("age", age);
                                json.put("isAdult", 1);
                                SDKHelper.openVerifyCallback(200, json.toString());
                            } else {
                                //已实名&&已成年
                                json.put("verified", 200);
                                json.put("age", age);
                                json.put("isAdult", 0);
                                SDKHelper.openVerifyCallback(200, json.toString());
                            }
                        } else {
                            // An unverified user gets the same isAdult flag as a minor, with age
                            // 0.
                            json.put("verified", 0);
                            json.put("age", 0);
                            json.put("isAdult", 1);
                            SDKHelper.openVerifyCallback(200, json.toString());
                        }
                    } catch (JSONException e) {
                        // Result code 0 is sent only when building the JSON throws.
                        SDKHelper.openVerifyCallback(0, "app 实名认证查询json解析失败:" + e.toString());
                    }
                }

                @Override
                public void onGetRealNameInfoFailed() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("verified", 0);
                        json.put("age", 0);
                        json.put("isAdult", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A failed query is reported with code 200 and the same payload as an
                    // unverified user, so the receiver cannot tell the two cases apart.
                    SDKHelper.openVerifyCallback(200, json.toString());


                }
            });
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The activity is stored before the gate, so a later call can pass the gate once the
        // application has also been stored.
        this.activity = activity;
        if (null != application && null != activity) {
            LifeCycleHelper.getInstance().onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // Skips the helper until the application has been stored by applicationInit or
        // applicationOnCreate.
        if (null == application) {
            //防止没有调用过 applicationOnCreate 而引起的异常
            return;
        }

        if (null == activity) {
            return;
        }
        LifeCycleHelper.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {
        if (null != application && null != activity) {
            LifeCycleHelper.getInstance().onPause();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (null != application && null != activity) {
            LifeCycleHelper.getInstance().onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void applicationOnCreate(Application app) {
        // A null app clears the stored application, and the helper is then skipped.
        this.application = app;

        if (null != application) {
            LifeCycleHelper.getInstance().applicationOnCreate(app);
        }
    }

    /**
     * 替换activity的attachContext函数
     *
     * @param newBase
     */
    @Override
    public void activityAttachBaseContext(Context newBase) {
        // Unlike the activity callbacks, this checks only the application, because no activity is
        // needed.
        if (null != application) {
            LifeCycleHelper.getInstance().activityAttachBaseContext(newBase);
        }
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {

    }


    @Override
    public void applicationAttachBaseContext(Context base) {
        // Forwards only if the application was stored earlier, for example by applicationInit.
        if (this.application != null) {
            LifeCycleHelper.getInstance().applicationAttachBaseContext(base);
        }
    }

    @Override
    public void applicationInit(Application app) {
        // Only records the application; no helper is called here.
        this.application = app;
    }
}
