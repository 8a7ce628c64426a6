/*
 * Serves as the single entry point a game calls into. Each public method records the calling
 * activity, stores the game's callback in SDKListenerManager, and hands the request to a Pocket*
 * component or helper, mostly on that activity's UI thread. The instance shares three pieces of
 * state: the weakly held current activity, the channel configuration loaded through
 * ComponentFactory, and flags for component setup and the chosen init path. The host runs the
 * application hooks (applicationInit or beforeAttachBaseContext, then applicationOnCreate) before
 * initSDK. User features check MelteviaState's init flag, and without it they report a failure
 * through their callback or only log.
 */
package com.meltevia.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.ConfigResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.BindAccCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameExitCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameInviteCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePariseCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameShareCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.OpenAchievementSystemCallback;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.integrate.callback.SavePhotoCallBack;
import com.meltevia.integrate.callback.ScreenShotCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.UnBindAccCallback;
import com.meltevia.integrate.callback.VerifyCallback;
import com.meltevia.integrate.callback.VideoAdsCallBack;
import com.meltevia.integrate.component.PocketActivitiesComponent;
import com.meltevia.integrate.component.PocketAdsComponent;
import com.meltevia.integrate.component.PocketLifecycleComponent;
import com.meltevia.integrate.component.PocketPushComponent;
import com.meltevia.integrate.component.PocketScreenShotComponent;
import com.meltevia.integrate.component.PocketShareComponent;
import com.meltevia.integrate.component.PocketShareLifecycleComponent;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.helper.GameCallBackHelper;
import com.meltevia.integrate.helper.InitHelper;
import com.meltevia.integrate.helper.PayHelper;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.meltevia.integrate.plugins.BuglyPlugin;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.config.Constants;

import java.lang.ref.WeakReference;

/**
 * All state lives on the instance, so callers go through getInstance to share the stored activity
 * and channel configuration.
 */
public class SDKMeltevia {
    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static SDKMeltevia instance;

    /**
     * Channel configuration. Null until initAbstractConfig, getData or setSDKParams fills it; read
     * by initSDK through getSDKParams and by getCurrChannel.
     */
    private SDKConfigData channelInfo;
    /**
     * Held weakly so the SDK does not keep a finished activity alive. Most entry points overwrite
     * it with the activity they receive, and runOnUIThread, getContext, onActivityResult and the
     * screenshot calls read it. It must be set once before any of those readers run.
     */
    private WeakReference<Activity> context;
    public Application application;
    /**
     * Makes ComponentFactory.init run once, whichever of beforeAttachBaseContext or
     * applicationInit is called first.
     */
    private boolean isComponentInit = false;
    /**
     * Records which init path initSDK took; read back through isAbstractFirst.
     */
    private boolean abstractFirst = false;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static SDKMeltevia getInstance() {
        if (instance == null) {
            instance = new SDKMeltevia();
        }
        return instance;
    }

    /**
     * Loads the channel configuration eagerly, replacing any value that getData or setSDKParams
     * cached earlier.
     */
    public void initAbstractConfig(Application application) {
        this.application = application;
        this.channelInfo = ComponentFactory.getInstance().getSDKConfigData(application);
    }

    /**
     * Stores the activity first because runOnUIThread posts through it. On the UI thread the init
     * callback is registered before either path starts, so results from either path can reach it.
     * With abstractFirst, InitHelper.absInit runs. Otherwise a process event is tracked and
     * PocketUserComponent is initialised with getSDKParams, which is null unless the configuration
     * was loaded earlier.
     */
    public void initSDK(final Activity context, final boolean abstractFirst, final GameInitCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            // Assigned inside the posted task, so a call made off the UI thread leaves
            // isAbstractFirst returning the old value until the task runs.
            SDKMeltevia.this.abstractFirst = abstractFirst;
            SDKListenerManager.getInstance().setInitCallBack(callback);
            if (abstractFirst) {
                InitHelper.getInstance().absInit();
            } else {
                AbsProcessEventHelper.trackProcessEvent(11000);
                PocketUserComponent.getInstance().init(context, getSDKParams());
            }

        });
    }

    /**
     * Same flow as the three-argument login, but first registers the callback as the login
     * listener; the newer overload instead relies on setLoginCallback.
     */
    @Deprecated
    public void login(final Activity context, final int type, final boolean isAutoLogin, final GameLoginCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            SDKListenerManager.getInstance().setLoginCallBack(callback);
            // Without init the request never reaches PocketUserComponent: loginFail reports the
            // requested type, code 111111 and an extra map built from 3 and the same message.
            if (MelteviaState.getInstance().isInit()) {
                LogPoints.absLoginLogStart();
                AbsProcessEventHelper.trackProcessEvent(21000);
                // Auto login ignores type; the interactive login passes type on to showLogin.
                if (isAutoLogin) {
                    PocketUserComponent.getInstance().autoLogin(context);
                } else {
                    PocketUserComponent.getInstance().showLogin(context, type);
                }
            } else {
                GameCallBackHelper.loginFail(type, 111111, "not init!", Constants.getFailExtraMap(3, "not init!"));
            }
        });
    }

    /**
     * Uses whatever listener setLoginCallback registered last; nothing is registered here.
     */
    public void login(final Activity context, final int type, final boolean isAutoLogin) {
        setContext(context);
        runOnUIThread(() -> {
            if (MelteviaState.getInstance().isInit()) {
                LogPoints.absLoginLogStart();
                AbsProcessEventHelper.trackProcessEvent(21000);
                if (isAutoLogin) {
                    PocketUserComponent.getInstance().autoLogin(context);
                } else {
                    PocketUserComponent.getInstance().showLogin(context, type);
                }
            } else {
                GameCallBackHelper.loginFail(type, 111111, "not init!", Constants.getFailExtraMap(3, "not init!"));
            }
        });
    }

    /**
     * Not gated on init. On the UI thread, the caller's orderId is copied into gameOrderId before
     * PayHelper sees the params. The callback is registered and the original params are stored on
     * PayHelper, then createOrder receives the copy that appendChannelPayInfo returns. The
     * callback must be in place before createOrder starts so results can reach it.
     */
    public void pay(final Activity context, final PayParams payParams, final GamePayCallBack callBack) {
        setContext(context);
        runOnUIThread(() -> {
            payParams.setGameOrderId(payParams.getOrderId());
            SDKListenerManager.getInstance().setPayCallBack(callBack);
            PayHelper.getInstance().setPayParam(payParams);
            AbsProcessEventHelper.trackProcessEvent(50000);
            PayParams newPayParams = PayHelper.getInstance().appendChannelPayInfo(payParams);
            PayHelper.getInstance().createOrder(context, newPayParams);
        });
    }

    /**
     * Posts through the activity stored by an earlier call. The callback goes straight to
     * PayHelper rather than into SDKListenerManager.
     */
    public void finishOrder(Activity context, FinishOrderParams params, FinishOrderCallback callback) {
        // 游戏上报签收接口
        runOnUIThread(() -> PayHelper.getInstance().finishOrder(params, callback));
    }

    /**
     * Runs on the caller's thread and needs no stored activity, unlike finishOrder.
     */
    public void finishExceptionOrder(String transactionID, int finishType, String reason, String exInfo) {
        // 游戏上报异常单接口
        PayHelper.getInstance().finishExceptionOrder(transactionID, finishType, reason, exInfo);
    }

    /**
     * When init has not happened it only logs and returns, so the callback is neither registered
     * nor invoked.
     */
    @Deprecated
    public void switchAccount(final Activity context, final int type, final GameLoginCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            if (!MelteviaState.getInstance().isInit()) {
                LogUtils.e("未初始化,请先初始化再做切换操作");
                return;
            }
            // Registered as the login listener, so the switch result arrives through the same path
            // as a login.
            SDKListenerManager.getInstance().setLoginCallBack(callback);
            PocketUserComponent.getInstance().switchAccount(context, type);
        });
    }

    /**
     * Always switches with type 0 and relies on a login listener registered earlier.
     */
    public void switchAccount(final Activity context) {
        setContext(context);
        runOnUIThread(() -> {
            if (!MelteviaState.getInstance().isInit()) {
                LogUtils.e("未初始化,请先初始化再做切换操作");
                return;
            }
            PocketUserComponent.getInstance().switchAccount(context, 0);
        });
    }


    /**
     * Runs synchronously on the caller's thread. The listener is stored only if init has already
     * completed, so calling this earlier has no lasting effect.
     */
    public void switchListener(Activity context, SDKSwitchCallBack callBack) {
        setContext(context);
        if (MelteviaState.getInstance().isInit()) {
            SDKListenerManager.getInstance().setSwitchCallBack(callBack);
        } else {
            LogUtils.e("未初始化,请先初始化再做设置切换监听操作");
        }
    }

    /**
     * No init check: the callback is replaced and the request is forwarded unconditionally.
     */
    public void submitExtraData(final Activity context, final SubmitExtraDataParams params, final GameSubmitDataCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            SDKListenerManager.getInstance().setSubmitDataCallBack(callback);
            PocketUserComponent.getInstance().submitExtraData(context, params);
        });
    }

    /**
     * No init check; the exit callback is replaced on each call.
     */
    public void exit(final Activity context, final GameExitCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            SDKListenerManager.getInstance().setExitCallBack(callback);
            PocketUserComponent.getInstance().exit(context);
        });
    }

    /**
     * Checks init on the caller's thread, then posts the change to the stored activity.
     */
    public void setFloatVisible(final boolean isVisible) {
        if (MelteviaState.getInstance().isInit()) {
            runOnUIThread(() -> PocketUserComponent.getInstance().setFloatVisible(getContext(), isVisible));
        } else {
            LogUtils.e("未初始化，请先初始化再做设置悬浮按钮");
        }
    }


    /**
     * Without init the callback is invoked at once with 111100 and is not registered.
     */
    public void openPersonalCenter(Activity context, String json_msg, OpenPersonalCenterCallback callback) {
        setContext(context);
        runOnUIThread(() -> {
            if (MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setOpenPersonalCenterCallback(callback);
                PocketUserComponent.getInstance().openPersonalCenter(context, json_msg);
            } else {
                LogUtils.e("未初始化，请初始化再打开用户中心");
                callback.openPersonalCenterBack(111100, "not init or Login");
            }
        });
    }


    /**
     * Without init the callback still gets a type, parsed from param.getType(). For example, "2"
     * gives 2, while "abc" or a null param fails the parse inside the try and leaves -1.
     */
    public void openAchievementSystem(Activity context, AchievementParams param, OpenAchievementSystemCallback callback) {
        setContext(context);
        runOnUIThread(() -> {
            if (MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setOpenAchievementSystemCallback(callback);
                PocketUserComponent.getInstance().openAchievementSystem(context, param);
            } else {
                LogUtils.e("未初始化，请初始化再打开成就系统");
                int type = -1;
                try {
                    type = Integer.parseInt(param.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.openAchievementSystemBack(type, 111100, "not init or Login");
            }
        });
    }

    /**
     * Same gating as openPersonalCenter: immediate 111100 failure when not initialised.
     */
    public void openEvaluationSystem(Activity context, String json_msg, OpenEvaluationSystemCallback callback) {
        setContext(context);
        runOnUIThread(() -> {
            if (MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setOpenEvaluationSystemCallback(callback);
                PocketUserComponent.getInstance().openEvaluationSystem(context, json_msg);
            } else {
                LogUtils.e("未初始化，请初始化再打开评价系统");
                callback.openEvaluationSystemBack(111100, "not init or Login");
            }
        });
    }

    /**
     * Mirrors openAchievementSystem, including the parse of param.getType() that falls back to -1
     * for the failure callback.
     */
    public void openCustomerService(Activity context, CustomerServiceParam param, OpenCustomerServiceCallback callback) {
        setContext(context);
        runOnUIThread(() -> {
            if (MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setOpenCustomerServiceCallback(callback);
                PocketUserComponent.getInstance().openCustomerService(context, param);
            } else {
                LogUtils.e("未初始化，请初始化再打开客服系统");
                int type = -1;
                try {
                    type = Integer.parseInt(param.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.openCustomerServiceBack(type, 111100, "not init or Login");
            }
        });
    }

    /**
     * Without init, bindFail is called with the requested type and 111100; otherwise the callback
     * is registered before binding starts.
     */
    public void bindAccount(Activity context, int type, final BindAccCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            if (MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setBindAccCallBack(callback);
                PocketUserComponent.getInstance().bindAccount(context, type);
            } else {
                LogUtils.e("未初始化，请初始化再绑定账号");
                callback.bindFail(type, 111100, "not int or Login");
            }
        });
    }


    /**
     * Synchronous and not posted; it only logs when init has not happened.
     */
    public void updateAccSuccess() {
        if (MelteviaState.getInstance().isInit()) {
            PocketUserComponent.getInstance().updateAccSuccess();
        } else {
            LogUtils.e("未初始化，请初始化再调用更新账户成功！");
        }
    }

    /**
     * Mirrors bindAccount, reporting failure through unBindFail with the same type.
     */
    public void unBindAccount(Activity context, int type, UnBindAccCallback unBindAccCallback) {
        setContext(context);
        runOnUIThread(() -> {
            if (MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setUnBindAccCallback(unBindAccCallback);
                PocketUserComponent.getInstance().unBindAccount(context, type);
            } else {
                LogUtils.e("未初始化，请初始化再解绑账号");
                unBindAccCallback.unBindFail(type, 111100, "not int or Login");
            }
        });
    }

    /**
     * Runs on the UI thread.
     */
    public void gameEvent(Activity context, SubmitExtraDataParams submitExtraDataParams, String exInfo) {
        setContext(context);
        runOnUIThread(() -> {
            // A null params object is dropped before the init check, so it is neither sent nor
            // logged.
            if (submitExtraDataParams == null) {
                return;
            }
            if (MelteviaState.getInstance().isInit()) {
                PocketUserComponent.getInstance().gameEvent(context, submitExtraDataParams, exInfo);
            } else {
                LogUtils.e("未初始化，请初始化再发送游戏事件");
            }
            // Runs whether or not init succeeded, so the event is still logged locally before
            // initialisation.
            LogPoints.gameLog(submitExtraDataParams);
        });
    }

    /**
     * Without init, onFail is called with 111100 before the error is logged; otherwise the
     * callback is registered before registration starts.
     */
    public void registerPush(Activity context, String openId, RegisterPushCallBack callBack) {
        setContext(context);
        runOnUIThread(() -> {
            if (MelteviaState.getInstance().isInit()) {
                SDKListenerManager.getInstance().setRegisterPushCallBack(callBack);
                PocketPushComponent.getInstance().registerPush(context, openId);
            } else {
                callBack.onFail(111100, "not int or Login");
                LogUtils.e("未初始化，请初始化再注册推送");
            }
        });
    }

    /**
     * Social, share, praise and invite skip the init check; each call replaces the previous
     * callback before forwarding to PocketShareComponent.
     */
    public void socialPlugin(Activity context, SocialParams params, SocialCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            SDKListenerManager.getInstance().setSocialCallBack(callback);
            PocketShareComponent.getInstance().socialPlugin(context, params);
        });
    }

    public void share(Activity context, ShareParams params, GameShareCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            SDKListenerManager.getInstance().setShareCallBack(callback);
            PocketShareComponent.getInstance().share(context, params);
        });
    }

    public void praise(Activity context, PraiseParams params, GamePariseCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            SDKListenerManager.getInstance().setPariseCallBack(callback);
            PocketShareComponent.getInstance().praise(context, params);
        });
    }

    public void invite(Activity context, InviteParams params, GameInviteCallBack callback) {
        setContext(context);
        runOnUIThread(() -> {
            SDKListenerManager.getInstance().setInviteCallBack(callback);
            PocketShareComponent.getInstance().invite(context, params);
        });
    }

    /**
     * True once ComponentFactory.init has run from either beforeAttachBaseContext or
     * applicationInit.
     */
    public boolean isComponentInit() {
        return isComponentInit;
    }

    /**
     * Order matters here. The common library is initialised first and the configuration is
     * requested through MelteviaSDK. The debug flag is then read through getData, which loads the
     * configuration itself if it is still null. Startup tracking, Bugly and the lifecycle
     * component follow.
     */
    public void applicationOnCreate(Application application) {
        Road7CommonLib.init(application);
        MelteviaSDK.initAbstractConfig(application);
        // 沙盒配置决定是否调试模式
        Road7CommonLib.setDebug("1".equals(SDKMeltevia.this.getData(application).getValue("isGlobalSandBox")));
        // 统计启动
        AbsProcessEventHelper.startUp();
        BuglyPlugin.getInstance().init();
        PocketLifecycleComponent.getInstance().applicationOnCreate(application);
    }

    /**
     * Initialises ComponentFactory with the base context when applicationInit has not already done
     * so. Push auto-init is switched off before the lifecycle component sees the context.
     */
    public void beforeAttachBaseContext(Context base) {
        if (!isComponentInit) {
            ComponentFactory.getInstance().init(base);
            isComponentInit = true;
        }
        //推送不自动初始化
        PocketPushComponent.getInstance().setAutoInit(false);
        PocketLifecycleComponent.getInstance().beforeAttachBaseContext(base);
    }

    public void applicationAttachBaseContext(Context base) {
        PocketLifecycleComponent.getInstance().applicationAttachBaseContext(base);
    }

    /**
     * MultiDex.install comes first so that classes in secondary dex files can load before
     * ComponentFactory and the lifecycle component run.
     */
    public void applicationInit(Application application) {
        MultiDex.install(application);
        if (!isComponentInit) {
            ComponentFactory.getInstance().init(application);
            isComponentInit = true;
        }
        PocketLifecycleComponent.getInstance().applicationInit(application);
    }

    public void applicationOnTerminate(Application application) {
        PocketLifecycleComponent.getInstance().applicationOnTerminate(application);
    }

    /**
     * Stores the launch activity so that UI-thread calls have a target before initSDK is called.
     */
    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        setContext(activity);
        PocketLifecycleComponent.getInstance().launchActivityOnCreate(activity, savedInstanceState);
    }

    public void activityOnConfigurationChanged(Configuration configuration) {
        PocketLifecycleComponent.getInstance().activityOnConfigurationChanged(configuration);
    }

    /**
     * The same result goes to three components in turn; only the share component also receives the
     * stored activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PocketLifecycleComponent.getInstance().onActivityResult(requestCode, resultCode, data);
        PocketShareLifecycleComponent.getInstance().onActivityResult(context.get(), requestCode, resultCode, data);
        PocketActivitiesComponent.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        PocketLifecycleComponent.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onSaveInstanceState(Bundle outState) {
        PocketLifecycleComponent.getInstance().onSaveInstanceState(outState);
    }

    /**
     * Unlike backPressed, this registers no callback.
     */
    @Deprecated
    public void onBackPressed() {
        PocketLifecycleComponent.getInstance().onBackPressed();
    }

    /**
     * Registers the callback before forwarding, so the lifecycle component's response can reach
     * it.
     */
    public void backPressed(BackPressedCallBack callback) {
        SDKListenerManager.getInstance().setBackPressedCallback(callback);
        PocketLifecycleComponent.getInstance().backPressed();
    }

    /**
     * RData is notified before the lifecycle component; onResume, onStart, onStop and onDestroy
     * follow the same order.
     */
    public void onPause() {
        RData.onPause();
        PocketLifecycleComponent.getInstance().onPause();
    }

    /**
     * Replaces the stored activity just as setContext does, then starts statistics before the
     * lifecycle component runs.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        context = new WeakReference<>(activity);
        // 初始化统计
        RData.onCreate();
        PocketLifecycleComponent.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onResume() {
        RData.onResume();
        PocketLifecycleComponent.getInstance().onResume();
    }

    /**
     * No RData call, unlike the other activity callbacks.
     */
    public void onRestart() {
        PocketLifecycleComponent.getInstance().onRestart();
    }

    public void onStart() {
        RData.onStart();
        PocketLifecycleComponent.getInstance().onStart();
    }

    public void onNewIntent(Intent newIntent) {
        PocketLifecycleComponent.getInstance().onNewIntent(newIntent);
    }

    public void onStop() {
        RData.onStop();
        PocketLifecycleComponent.getInstance().onStop();
    }

    public void onDestroy() {
        RData.onDestroy();
        PocketLifecycleComponent.getInstance().onDestroy();
    }

    public void activityAttachBaseContext(Context newBase) {
        PocketLifecycleComponent.getInstance().activityAttachBaseContext(newBase);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PocketLifecycleComponent.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void applicationOnConfigurationChanged(Configuration configuration) {
        PocketLifecycleComponent.getInstance().applicationOnConfigurationChanged(configuration);
    }

    /**
     * Returns null once the activity has been collected. The reference must have been set at least
     * once before this is called.
     */
    public Activity getContext() {
        return context.get();
    }

    /**
     * Wraps the activity in a new weak reference each time; the previous one is simply dropped.
     */
    public void setContext(Activity context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * Loads the configuration only while it is null. After that the context argument is ignored
     * and the cached value is returned.
     */
    public SDKConfigData getData(Context context) {
        if (channelInfo == null) {
            channelInfo = ComponentFactory.getInstance().getSDKConfigData(context);
        }
        return channelInfo;
    }

    /**
     * Returns a freshly constructed ConfigResult on each call, built from no stored state.
     */
    public ConfigResult getConfigData() {
        return new ConfigResult();
    }

    public boolean isAbstractFirst() {
        return abstractFirst;
    }

    /**
     * Unlike getData, this never loads anything and can return null.
     */
    public SDKConfigData getSDKParams() {
        return channelInfo;
    }

    public void setSDKParams(SDKConfigData sdkParams) {
        this.channelInfo = sdkParams;
    }

    /**
     * Runs on the caller's thread with the stored activity, which may be null if it has been
     * collected.
     */
    public void startScreenShotListen(ScreenShotCallBack callBack) {
        SDKListenerManager.getInstance().setScreenShotCallBack(callBack);
        PocketScreenShotComponent.getInstance().startScreenShotListen(context.get());
    }

    public void stopScreenShotListen() {
        PocketScreenShotComponent.getInstance().stopScreenShotListen(context.get());
    }

    /**
     * None of the ad calls check init or post to the UI thread; each load replaces the previous
     * callback.
     */
    public void initAdsSDK(Activity activity) {
        PocketAdsComponent.getInstance().initAdsSDK(activity);
    }

    public void loadRewardAd(Activity context, AdConfig adConfig, VideoAdsCallBack callBack) {
        SDKListenerManager.getInstance().setAdsVideoCallBack(callBack);
        PocketAdsComponent.getInstance().loadRewardAd(context, adConfig);
    }

    public void showRewardAd() {
        PocketAdsComponent.getInstance().showRewardAd();
    }

    public void loadBannerAd(Activity context, AdConfig adConfig, BannerAdCallback callBack) {
        SDKListenerManager.getInstance().setBannerAdCallback(callBack);
        PocketAdsComponent.getInstance().loadBannerAd(context, adConfig);
    }

    public void showBannerAd() {
        PocketAdsComponent.getInstance().showBannerAd();
    }

    public void hideBannerAd() {
        PocketAdsComponent.getInstance().hideBannerAd();
    }

    /**
     * Uses the activity passed in rather than the stored one, and does not update the stored one.
     */
    public void saveGamePhotoToAlbum(Activity currentActivity, String photoPath, SavePhotoCallBack savePhotoCallBack) {
        SDKListenerManager.getInstance().setSavePhotoCallBack(savePhotoCallBack);
        PocketScreenShotComponent.getInstance().saveGamePhotoToAlbum(currentActivity, photoPath);
    }

    /**
     * The callback is replaced before the request, so only the newest request's callback is kept.
     */
    public void requestPermission(Activity context, int requestCode, String[] reqPermissions, AskPermissionCallBack back) {
        SDKListenerManager.getInstance().setAskPermissionCallBack(back);
        PocketLifecycleComponent.getInstance().requestPermission(context, requestCode, reqPermissions);
    }

    public void checkPermission(Activity context, int requestCode, String[] reqPermissions, CheckPermissionCallBack back) {
        SDKListenerManager.getInstance().setCheckPermissionCallBack(back);
        PocketLifecycleComponent.getInstance().checkPermission(context, requestCode, reqPermissions);
    }

    public void openPermissionsSetting(Activity context, int requestCode, String[] reqPermissions) {
        PocketLifecycleComponent.getInstance().openPermissionsSetting(context, requestCode, reqPermissions);
    }

    /**
     * Runs synchronously on the caller's thread. Without init, finish is called with 111100 before
     * the error is logged.
     */
    public void openVerify(Activity activity, String msg, VerifyCallback verifyCallback) {
        setContext(activity);
        if (MelteviaState.getInstance().isInit()) {
            SDKListenerManager.getInstance().setVerifyCallback(verifyCallback);
            PocketUserComponent.getInstance().openVerify(activity, msg);
        } else {
            verifyCallback.finish(111100, "not int or Login");
            LogUtils.e("未初始化，请初始化再实名认证");
        }
    }

    /**
     * Without init nothing happens: the callback is not stored and no failure is reported.
     */
    @Deprecated
    public void logout(Activity activity, GameLogoutCallBack callBack) {
        setContext(activity);
        if (MelteviaState.getInstance().isInit()) {
            SDKListenerManager.getInstance().setGameLogoutCallBack(callBack);
            PocketUserComponent.getInstance().logout(activity);
        }
    }

    /**
     * Relies on a listener set through setLogoutCallback; this overload does nothing when init has
     * not happened.
     */
    public void logout(Activity activity) {
        setContext(activity);
        if (MelteviaState.getInstance().isInit()) {
            PocketUserComponent.getInstance().logout(activity);
        }
    }

    /**
     * Returns "0" only when no configuration is loaded; otherwise it returns whatever getValue
     * yields for SDK_Channel.
     */
    public String getCurrChannel() {
        if (channelInfo == null) {
            return "0";
        } else {
            return channelInfo.getValue("SDK_Channel");
        }
    }

    public void setLogoutCallback(GameLogoutCallBack logoutCallback) {
        SDKListenerManager.getInstance().setGameLogoutCallBack(logoutCallback);
    }

    public void setLoginCallback(GameLoginCallBack loginCallback) {
        SDKListenerManager.getInstance().setLoginCallBack(loginCallback);
    }

    public boolean isFunctionSupported(String funcName) {
        return PocketUserComponent.getInstance().isFunctionSupported(funcName);
    }

    /**
     * Activity.runOnUiThread runs the task immediately when already on the UI thread and posts it
     * otherwise. If no activity is held, the task does not run, so any callback it would register
     * or invoke is skipped.
     */
    public void runOnUIThread(Runnable runnable) {
        Activity activity = getContext();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
