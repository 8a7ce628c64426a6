// Stand-in for the vivo union SDK (com.vivo.unionsdk.open.VivoUnionSDK), vivo's sign-in and billing service,
// which cannot be had. Only the members the channel calls. Login answers the registered account callback with a
// user made from the app id and package; payV2 is billing and answers unpaid (the cancel code) unless a test sets
// `billing`; exit asks with a dialog; jumpTo and reportRoleInfo keep what they were given; reportOrderComplete
// takes the reported orders off the missed list.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {

    /** Billing: the result code for an order; 0 is paid. Unpaid (-1, cancelled) unless a test installs another. */
    public interface Billing {
        int charge(VivoPayInfo order);
    }

    public static Billing billing = order -> -1;

    public static String appId;
    public static final List<VivoConstants.JumpType> jumps = new ArrayList<>();
    public static final List<VivoRoleInfo> roleReports = new ArrayList<>();
    /** Paid orders that were not reported complete yet: handed to the miss-order handler at queryMissOrderResult. */
    public static final List<OrderResultInfo> missedOrders = new ArrayList<>();

    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    private static String uid;
    private static int transCount;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void initSdk(Context context, String id, boolean debug, VivoConfigInfo config) {
        appId = id;
    }

    public static void onPrivacyAgreed(Activity activity) {
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** The vivo account of this app on this device: the same app and package always give the same uid. */
    public static void login(Activity activity) {
        VivoAccountCallback callback = accountCallback;
        if (callback == null || appId == null) {
            return;
        }
        String id = Integer.toHexString((appId + "/" + activity.getPackageName()).hashCode());
        String token = id + "." + Long.toHexString(System.nanoTime());
        post(() -> {
            uid = id;
            callback.onVivoAccountLogin("vivo_" + id, id, token);
        });
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        String who = uid;
        post(() -> {
            if (who == null) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(true, 18);
            }
        });
    }

    public static void queryMissOrderResult(String openId) {
        MissOrderEventHandler handler = missOrderHandler;
        if (handler != null && !missedOrders.isEmpty()) {
            List<OrderResultInfo> orders = new ArrayList<>(missedOrders);
            post(() -> handler.process(orders));
        }
    }

    public static void payV2(Activity activity, VivoPayInfo order, VivoPayCallback callback) {
        post(() -> {
            int code = billing.charge(order);
            OrderResultInfo result = new OrderResultInfo(order.getCpOrderNo(),
                    code == 0 ? "VT" + System.currentTimeMillis() + (++transCount) : null);
            if (code == 0) {
                missedOrders.add(result);
            }
            Log.i("VivoUnionSDK", "payV2 " + order.getCpOrderNo() + " " + order.getOrderAmount() + " -> " + code);
            callback.onVivoPayResult(code, result);
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean auto) {
        Log.i("VivoUnionSDK", "reportOrderComplete " + transNos);
        missedOrders.removeIf(o -> transNos.contains(o.getTransNo()));
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        Log.i("VivoUnionSDK", "reportRoleInfo " + info.roleId + " " + info.roleName + " " + info.roleLevel + " " + info.serviceAreaId);
        roleReports.add(info);
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        Log.i("VivoUnionSDK", "jumpTo " + type);
        jumps.add(type);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (d, w) -> callback.onExitConfirm())
                .setNegativeButton("取消", (d, w) -> callback.onExitCancel())
                .show();
    }
}
