/*
 * Relays results reported by the channel SDK to the game-facing listeners, and every public static
 * method wraps its work in a lambda handed to SDKMeltevia.runOnUIThread, so the caller's thread
 * does nothing beyond that hand-off. The init, login and pay paths do extra work first: they log,
 * record a process event through AbsProcessEventHelper with a success, fail or cancel extra map
 * from Constants, and then continue into InitHelper, LoginHelper, PayHelper or GameCallBackHelper.
 * The other methods look up one listener in the SDKListenerManager singleton and forward their
 * arguments unchanged, or write an error log and drop the event when that listener is unset. The
 * class keeps no state of its own; the shared state it touches lives in singletons such as
 * PayHelper's stored pay params and MelteviaState's login result.
 */
package com.meltevia.integrate.helper;

import android.util.Log;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.BindAccResult;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.TalkMemberChange;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.meltevia.integrate.plugins.BuglyPlugin;
import com.meltevia.integrate.plugins.DataLogPlugin;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Map;

/**
 * Static-only relay with no fields, so every method can be called from any point without first
 * creating or initializing an instance.
 */
public class SDKHelper {

    /**
     * Can be called directly by the host, and initSuccess also calls it on every successful
     * channel init, so the consent step and plugin start-up may run more than once.
     */
    public static void onPrivacyAgreed() {
        // The three steps run inside one queued task, so privacy consent is recorded before either
        // plugin's init is called.
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            PrivacyUtils.onPrivacyAgreed();
            DataLogPlugin.getInstance().init();
            BuglyPlugin.getInstance().init();
        });
    }

    public static void initSuccess() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道初始化成功====");
            // Called from inside an already queued task, this posts a second task through
            // runOnUIThread instead of running inline, so plugin start-up is not ordered with the
            // event tracking and branching that follow.
            onPrivacyAgreed();
            // Success and failure both use event id 16000, and only the extra map tells them
            // apart, so initFail must keep the same id.
            AbsProcessEventHelper.trackProcessEvent(16000, Constants.getSuccessExtraMap());
            // When isAbstractFirst is true, the game is told right away that init succeeded;
            // otherwise init continues through InitHelper.absInit, and this method does not notify
            // the game itself.
            if (SDKMeltevia.getInstance().isAbstractFirst()) {
                GameCallBackHelper.initSuccess();
            } else {
                InitHelper.getInstance().absInit();
            }
        });
    }

    /**
     * Unlike initSuccess, the failure path neither records privacy agreement nor starts the
     * plugins; it records the fail map and passes the code and message on to the game.
     */
    public static void initFail(int errorCode, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道初始化失败====:" + errorCode + "," + errorMsg);
            // One map is built and shared by the process event and the game callback, so both
            // report the same payload; the literal 4 is passed unchanged to
            // Constants.getFailExtraMap.
            Map<String, Object> extraMap = Constants.getFailExtraMap(4, errorMsg);
            AbsProcessEventHelper.trackProcessEvent(16000, extraMap);
            GameCallBackHelper.initFail(errorCode, errorMsg, extraMap);
        });
    }

    /**
     * Records the login event and the channel login log point before handing the same LoginResult
     * object the channel supplied to LoginHelper.absLogin.
     */
    public static void loginSuccess(LoginResult result) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道登录成功====:" + JsonUtils.toJson(result));
            AbsProcessEventHelper.trackProcessEvent(34000, Constants.getSuccessExtraMap());
            // getSuccessExtraMap is called again here instead of reusing the map from the line
            // above, so the process event and the log point each get the result of their own call.
            LogPoints.channelLoginLogSuccess(result, Constants.getSuccessExtraMap());
            LoginHelper.getInstance().absLogin(result);
        });
    }

    /**
     * type plays no part in the process event; it only goes to GameCallBackHelper.loginFail and
     * LogPoints.channelLoginLogFail, and the game is notified before the log point is written.
     */
    public static void loginFail(int type, int errorCode, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道登录失败====:" + errorCode + "," + errorMsg);
            // As in initFail, a single fail map feeds the process event, the game callback and the
            // login log point.
            Map<String, Object> extraMap = Constants.getFailExtraMap(4, errorMsg);
            AbsProcessEventHelper.trackProcessEvent(34000, extraMap);
            GameCallBackHelper.loginFail(type, errorCode, errorMsg, extraMap);
            LogPoints.channelLoginLogFail(type, extraMap);
        });
    }

    /**
     * Records event 56000 and then calls PayHelper.gameCoinPayment with the channel's PayParams;
     * unlike payFail and payCancel, this method does not call GameCallBackHelper itself.
     */
    public static void paySuccess(PayParams payParams) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道支付成功====:" + JsonUtils.toJson(payParams));
            AbsProcessEventHelper.trackProcessEvent(56000, Constants.getSuccessExtraMap());
            PayHelper.getInstance().gameCoinPayment(payParams);
        });
    }

    public static void payFail(int errorCode, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道支付失败====:" + errorCode + "," + errorMsg);
            Map<String, Object> extraMap = Constants.getFailExtraMap(4, errorMsg);
            AbsProcessEventHelper.trackProcessEvent(56000, extraMap);
            // Only for error code 111104, the order held by PayHelper is closed through
            // finishExceptionOrder with the literal 11, the fixed reason text and an empty string,
            // before the game hears of the failure. This reads PayHelper's stored PayParams, so if
            // getPayParams returns null, the queued task throws a NullPointerException at this
            // line.
            if (errorCode == 111104) {
                SDKMeltevia.getInstance().finishExceptionOrder(PayHelper.getInstance().getPayParams().getOrderId(), 11, "Blocked by anti-addiction", "");
            }
            // The game callback runs for every error code, 111104 included, and receives the same
            // extra map that was tracked.
            GameCallBackHelper.payFail(errorCode, errorMsg, extraMap);
        });
    }

    /**
     * Cancellation uses the same event id as success and failure but with the cancel map from
     * Constants, and the game's payCancel gets no code or message.
     */
    public static void payCancel() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            LogUtils.d("====渠道支付取消====");
            AbsProcessEventHelper.trackProcessEvent(56000, Constants.getCancelExtraMap());
            GameCallBackHelper.payCancel();
        });
    }

    /**
     * Passes the restart flag unchanged to the switch listener. This method and every one below
     * follow one pattern: when SDKListenerManager has no listener of the needed kind, the event is
     * lost and only an error line is logged, with no retry or buffering.
     */
    public static void doSwitch(boolean isLoginAfterRestart) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSwitchCallBack() != null) {
                SDKListenerManager.getInstance().getSwitchCallBack().doSwitch(isLoginAfterRestart);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getSwitchCallBack == null");
            }
        });
    }

    /**
     * Only the failure side of push registration is relayed here, with the code and message going
     * to onFail unchanged.
     */
    public static void registerPushFail(int code, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getRegisterPushCallBack() != null) {
                SDKListenerManager.getInstance().getRegisterPushCallBack().onFail(code, errorMsg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getRegisterPushCallBack == null");
            }
        });
    }

    /**
     * Despite the getter-style name, this returns nothing: it pushes the given path to the
     * screenshot listener.
     */
    public static void getScreenShotPath(String path) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getScreenShotCallBack() != null) {
                SDKListenerManager.getInstance().getScreenShotCallBack().getScreenShotPath(path);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getScreenShotCallBack == null");
            }
        });
    }

    /**
     * Passes the outcome and the path together, so the listener receives photoPath even when
     * result is false.
     */
    public static void getSavePhotoCallBack(boolean result, String photoPath) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSavePhotoCallBack() != null) {
                SDKListenerManager.getInstance().getSavePhotoCallBack().savePhotoResult(result, photoPath);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getSavePhotoCallBack == null");
            }
        });
    }

    /**
     * The three submit-data methods share one listener and differ only in whether its success,
     * fail or cancel method is invoked; none of them carries a code or message.
     */
    public static void submitDataSuccess() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
                SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataSuccess();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getSubmitDataCallBack() == null");
            }
        });
    }

    /**
     * A failure carries no detail, so the listener cannot tell from this call why the submission
     * failed.
     */
    public static void submitDataFail() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
                SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataFail();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getSubmitDataCallBack() == null");
            }
        });
    }

    public static void submitDataCancel() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSubmitDataCallBack() != null) {
                SDKListenerManager.getInstance().getSubmitDataCallBack().submitDataCancel();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getSubmitDataCallBack() == null");
            }
        });
    }

    /**
     * A completed exit maps to didExit, and exitFail maps to cancelExit on the same listener, so
     * the listener handles a failed exit the same way as a cancelled one.
     */
    public static void exitSuccess() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getExitCallBack() != null) {
                SDKListenerManager.getInstance().getExitCallBack().didExit();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getExitCallBack() == null");
            }
        });
    }

    public static void exitFail() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getExitCallBack() != null) {
                SDKListenerManager.getInstance().getExitCallBack().cancelExit();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getExitCallBack() == null");
            }
        });
    }

    /**
     * Bind and unbind use two separate listeners, so if only the bind listener is registered,
     * unbind results are dropped with a log line.
     */
    public static void bindAccSuccess(BindAccResult result) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBindAccCallBack() != null) {
                SDKListenerManager.getInstance().getBindAccCallBack().bindSuccess(result);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getBindAccCallBack() == null");
            }
        });
    }

    /**
     * type, errorCode and msg go to bindFail in the same order they arrive, and unBindAccFail does
     * the same with the unbind listener.
     */
    public static void bindAccFail(int type, int errorCode, String msg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBindAccCallBack() != null) {
                SDKListenerManager.getInstance().getBindAccCallBack().bindFail(type, errorCode, msg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getBindAccCallBack() == null");
            }
        });
    }

    public static void unBindAccSuccess(BindAccResult result) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getUnBindAccCallback() != null) {
                SDKListenerManager.getInstance().getUnBindAccCallback().unBindSuccess(result);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getUnBindAccCallBack() == null");
            }
        });
    }

    public static void unBindAccFail(int type, int errorCode, String msg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getUnBindAccCallback() != null) {
                SDKListenerManager.getInstance().getUnBindAccCallback().unBindFail(type, errorCode, msg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getUnBindAccCallBack() == null");
            }
        });
    }

    /**
     * A success carries only an integer code, while a failure carries a code plus a message; both
     * go to the same social listener.
     */
    public static void socialSuccess(int code) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSocialCallBack() != null) {
                SDKListenerManager.getInstance().getSocialCallBack().socialSuccess(code);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getSocialCallBack() == null");
            }
        });
    }

    public static void socialFail(int errorCode, String msg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getSocialCallBack() != null) {
                SDKListenerManager.getInstance().getSocialCallBack().socialFail(errorCode, msg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getSocialCallBack() == null");
            }
        });
    }

    /**
     * Reports to the back-pressed listener with the fixed argument 1; the method takes no
     * parameters, so every call passes that same value.
     */
    public static void gameExit() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBackPressedCallback() != null) {
                SDKListenerManager.getInstance().getBackPressedCallback().backPressedCallback(1);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getBackPressedCallBack() == null");
            }
        });
    }

    /**
     * Like localGoodsCallback, this delivers its message through the init listener rather than a
     * dedicated one, so both depend on an init callback being registered. Each also writes an
     * unconditional android.util.Log error line tagged PocketSDK, bypassing LogUtils, before the
     * lookup.
     */
    public static void exInfoBack(String msg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "exInfoBack");
            if (SDKListenerManager.getInstance().getInitCallBack() != null) {
                SDKListenerManager.getInstance().getInitCallBack().exInfoBack(msg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getInitCallBack() == null");
            }
        });
    }

    public static void localGoodsCallback(String msg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "localGoodsCallBack");
            if (SDKListenerManager.getInstance().getInitCallBack() != null) {
                SDKListenerManager.getInstance().getInitCallBack().localGoodsCallback(msg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getInitCallBack() == null");
            }
        });
    }

    /**
     * The open-feature methods from here through openEvaluationSystemCallback each relay an error
     * code and message to their own listener; the achievement and customer-service ones also pass
     * a leading type value.
     */
    public static void openPersonalCenterCallback(int errorCode, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openPersonalCenterCallback");
            if (SDKListenerManager.getInstance().getOpenPersonalCenterCallback() != null) {
                SDKListenerManager.getInstance().getOpenPersonalCenterCallback().openPersonalCenterBack(errorCode, errorMsg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getOpenPersonalCenterCallback() == null");
            }
        });
    }

    public static void openAchievementSystemCallback(int type, int errorCode, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openAchievementSystemCallback");
            if (SDKListenerManager.getInstance().getOpenAchievementSystemCallback() != null) {
                SDKListenerManager.getInstance().getOpenAchievementSystemCallback().openAchievementSystemBack(type, errorCode, errorMsg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getOpenAchievementSystemCallback() == null");
            }
        });
    }

    public static void openCustomerServiceCallback(int type, int errorCode, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openCustomerServiceCallback");
            if (SDKListenerManager.getInstance().getOpenCustomerServiceCallback() != null) {
                SDKListenerManager.getInstance().getOpenCustomerServiceCallback().openCustomerServiceBack(type, errorCode, errorMsg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getOpenCustomerServiceCallback() == null");
            }
        });
    }

    /**
     * The verify listener's method is finish, so the result arrives there as a completion call
     * carrying the code and message.
     */
    public static void openVerifyCallback(int errorCode, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openVerifyCallback");
            if (SDKListenerManager.getInstance().getVerifyCallback() != null) {
                SDKListenerManager.getInstance().getVerifyCallback().finish(errorCode, errorMsg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getVerifyCallback() == null");
            }
        });
    }

    public static void openEvaluationSystemCallback(int errorCode, String errorMsg) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "openEvaluationSystemCallback");
            if (SDKListenerManager.getInstance().getOpenEvaluationSystemCallback() != null) {
                SDKListenerManager.getInstance().getOpenEvaluationSystemCallback().openEvaluationSystemBack(errorCode, errorMsg);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getOpenEvaluationSystemCallback() == null");
            }
        });
    }

    /**
     * The six video-ad methods share the VideoAdsCallBack listener and map one to one onto its
     * methods; only onVideoAdDontReward carries data, a reason string.
     */
    public static void onRewardVideoLoaded() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "VideoAdClickedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onRewardVideoLoaded();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    public static void VideoAdClicked() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "VideoAdClickedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().VideoAdClicked();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    public static void onVideoAdClosed() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdClosedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdClosed();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    public static void onVideoAdDisplayed() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdDisplayedCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdDisplayed();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    public static void onVideoAdReward() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdRewardCallback");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdReward();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    /**
     * reason is forwarded as given, with no check, so a null reason reaches the listener as null.
     */
    public static void onVideoAdDontReward(String reason) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "onVideoAdDontReward");
            if (SDKListenerManager.getInstance().getVideoAdsCallBack() != null) {
                SDKListenerManager.getInstance().getVideoAdsCallBack().onVideoAdDontReward(reason);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getVideoAdsCallBack() == null");
            }
        });
    }

    /**
     * The three banner methods use a separate BannerAdCallback listener, so banner events are not
     * delivered to the video-ad listener, and the reverse also holds.
     */
    public static void onAdLoadFail(String reason) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
                SDKListenerManager.getInstance().getBannerAdCallback().onAdLoadFail(reason);
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getBannerAdCallback() == null");
            }
        });
    }

    public static void onAdLoaded() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
                SDKListenerManager.getInstance().getBannerAdCallback().onAdLoaded();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getBannerAdCallback() == null");
            }
        });
    }

    public static void onAdShow() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            if (SDKListenerManager.getInstance().getBannerAdCallback() != null) {
                SDKListenerManager.getInstance().getBannerAdCallback().onAdShow();
            } else {
                LogUtils.e("SDKMeltevia.getInstance().getBannerAdCallback() == null");
            }
        });
    }

    /**
     * The ask and check permission results each arrive as a single string and go to two distinct
     * listeners, so a result is lost when its own listener is unset, even if the other one is
     * registered.
     */
    public static void askPermissionCallback(String result) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "askPermissionCallback");
            if (SDKListenerManager.getInstance().getAskPermissionCallBack() != null) {
                SDKListenerManager.getInstance().getAskPermissionCallBack().result(result);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getAskPermissionCallBack() == null");
            }
        });
    }

    public static void checkPermissionCallback(String result) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "checkPermissionCallback");
            if (SDKListenerManager.getInstance().getCheckPermissionCallBack() != null) {
                SDKListenerManager.getInstance().getCheckPermissionCallBack().result(result);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().checkPermissionCallback() == null");
            }
        });
    }

    /**
     * Clears the login result held by MelteviaState before notifying the game, so the listener
     * already sees the logged-out state; the result is cleared even when no logout listener is
     * registered.
     */
    public static void logoutSuccessCallback() {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "checkPermissionCallback");
            MelteviaState.getInstance().setResult(null);
            if (SDKListenerManager.getInstance().getGameLogoutCallBack() != null) {
                SDKListenerManager.getInstance().getGameLogoutCallBack().logoutSuccessCallback();
            } else {
                LogUtils.e("SDKListenerManager.getInstance().checkPermissionCallback() == null");
            }
        });
    }

    /**
     * The four talk methods relay their events to one GameTalkCallBack, passing every argument
     * straight through, including the untyped param object.
     */
    public static void talkOnEvent(int eventType, int iErrorCode, String roomid, Object param) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnEvent");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onEvent(eventType, iErrorCode, roomid, param);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    public static void talkOnRequestRestAPI(int requestId, int iErrorCode, String strQuery, String strResult) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnRequestRestAPI");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onRequestRestAPI(requestId, iErrorCode, strQuery, strResult);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    /**
     * changeList is the caller's own array, handed over without a copy, so changes the caller
     * makes before the queued task runs are visible to the listener.
     */
    public static void talkOnMemberChange(String channelId, TalkMemberChange[] changeList, boolean isUpdate) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnMemberChange");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onMemberChange(channelId, changeList, isUpdate);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }

    /**
     * The five values are forwarded in the order given, with youMeBroadcastType left as a raw int
     * and the strings unchecked.
     */
    public static void talkOnBroadcast(int youMeBroadcastType, String channelID, String param1, String param2, String content) {
        SDKMeltevia.getInstance().runOnUIThread(() -> {
            Log.e("PocketSDK", "talkOnBroadcast");
            if (SDKListenerManager.getInstance().getGameTalkCallBack() != null) {
                SDKListenerManager.getInstance().getGameTalkCallBack().onBroadcast(youMeBroadcastType, channelID, param1, param2, content);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getGameTalkCallBack() == null");
            }
        });
    }
}
