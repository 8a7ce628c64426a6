/*
 * Passes init, login and payment results to the game's callbacks held by SDKListenerManager and
 * records matching analytics events. Each static method calls the relevant callback, or logs an
 * error when none is registered. It then tracks event 19000 for init, 39000 for login or 59000 for
 * payment, with a success map, a cancel map or a fail map supplied by the caller. Some methods
 * also update shared state first, such as the init flag and login result in MelteviaState, or
 * close a cancelled order.
 */
package com.meltevia.integrate.helper;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.MobileUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.data.config.Constants;

import java.util.Map;

public class GameCallBackHelper {

    /**
     * Registers the network and signal listeners and marks the SDK initialized before notifying
     * the game, so that state is already set when the game's initSuccess runs.
     */
    public static void initSuccess() {
        NetWorkUtils.addNetworkChangeListener();
        MobileUtils.registerMobileSignalListener();

        MelteviaState.getInstance().setInit(true);
        if (SDKListenerManager.getInstance().getInitCallBack() != null) {
            SDKListenerManager.getInstance().getInitCallBack().initSuccess();
        } else {
            LogUtils.e("SDKMeltevia.getInstance().getInitCallBack() == null");
        }
        //事件埋点
        AbsProcessEventHelper.trackProcessEvent(19000, Constants.getSuccessExtraMap());
        LogPoints.absInitResult(Constants.getSuccessExtraMap());

    }

    /**
     * failMap comes from the caller (InitHelper passes its stored failMap) and goes unchanged to
     * both analytics calls; code and msg go only to the game.
     */
    public static void initFail(int code, String msg, Map<String, Object> failMap) {
        if (SDKListenerManager.getInstance().getInitCallBack() != null) {
            SDKListenerManager.getInstance().getInitCallBack().initFail(code, msg);
        } else {
            LogUtils.e("SDKMeltevia.getInstance().getInitCallBack() == null");
        }

        AbsProcessEventHelper.trackProcessEvent(19000, failMap);
        LogPoints.absInitResult(failMap);
    }

    public static void loginSuccess(LoginResult loginData) {
        // The result is stored in MelteviaState before the callback, so it is already held there
        // while the game's loginSuccess runs.
        MelteviaState.getInstance().setResult(loginData);
        if (SDKListenerManager.getInstance().getLoginCallBack() != null) {
            SDKListenerManager.getInstance().getLoginCallBack().loginSuccess(loginData);
        } else {
            LogUtils.e("SDKMeltevia.getInstance().getLoginCallBack() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(39000, Constants.getSuccessExtraMap());
    }

    public static void loginFail(int retCode, int code, String msg, Map<String, Object> failMap) {
        if (SDKListenerManager.getInstance().getLoginCallBack() != null) {
            // The game sees a prefixed message; e.g. msg "timeout" arrives as "intergrate user add
            // fail:timeout", while retCode and code pass through unchanged.
            SDKListenerManager.getInstance().getLoginCallBack().loginFail(retCode, code, "intergrate user add fail:" + msg);
        } else {
            LogUtils.e("SDKMeltevia.getInstance().getLoginCallBack() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(39000, failMap);
    }

    /**
     * Uses the PayParams passed in, whereas payFail and payCancel read the current order from
     * PayHelper.
     */
    public static void paySuccess(PayParams payParams) {

        if (SDKListenerManager.getInstance().getPayCallBack() != null) {
            SDKListenerManager.getInstance().getPayCallBack().paySuccess(payParams.orderIdJsonString());
        } else {
            LogUtils.e("SDKMeltevia.getInstance().getPayCallBack() == null");
        }

        AbsProcessEventHelper.trackProcessEvent(59000, Constants.getSuccessExtraMap());
        LogPoints.absPayState("abstract_clientchargeresult", payParams, Constants.getSuccessExtraMap());
    }

    public static void payFail(int code, String msg, Map<String, Object> failMap) {
        // A pay must already be set up in PayHelper, since its pay way and order id are read for
        // the game callback and its params go to the pay-state log.
        PayParams payParams = PayHelper.getInstance().getPayParams();
        if (SDKListenerManager.getInstance().getPayCallBack() != null) {
            SDKListenerManager.getInstance().getPayCallBack()
                    .payFail(payParams.getPayWay(), code, msg, payParams.getOrderId());
        } else {
            LogUtils.e("SDKMeltevia.getInstance().getPayCallBack() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(59000, failMap);
        LogPoints.absPayState("abstract_clientchargeresult", payParams, failMap);
    }

    public static void payCancel() {
        PayParams payParams = PayHelper.getInstance().getPayParams();
        if (SDKListenerManager.getInstance().getPayCallBack() != null) {
            // Both payCancel overloads are called, first the one with no argument, then the one
            // carrying the order id JSON.
            SDKListenerManager.getInstance().getPayCallBack().payCancel();
            SDKListenerManager.getInstance().getPayCallBack().payCancel(payParams.orderIdJsonString());
        } else {
            LogUtils.e("SDKMeltevia.getInstance().getPayCallBack() == null");
        }
        AbsProcessEventHelper.trackProcessEvent(59000, Constants.getCancelExtraMap());
        LogPoints.absPayState("abstract_clientchargeresult", payParams, Constants.getCancelExtraMap());
        // After notifying and tracking, the cancelled order is closed with code 10 and reason
        // "user cancel".
        SDKMeltevia.getInstance().finishExceptionOrder(payParams.getOrderId(), 10, "user cancel", "");
    }

}
