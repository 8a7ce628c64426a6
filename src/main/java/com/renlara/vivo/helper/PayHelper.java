/*
 * Turns a framework PayParams into a vivo payment. pay checks its arguments, and vivoPay reads the
 * vivo order fields from the JSON in oExInfo, starts VivoUnionSDK.payV2 and maps its result code
 * to SDKHelper success, cancel or failure. queryOrderResult reports orders complete to vivo, both
 * for payV2 code -100 and for missed orders passed in from InitHelper.
 */
package com.renlara.vivo.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.vivo.interfaces.PayInterface;
import com.renlara.vivo.utils.SDKExInfoUtil;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper implements PayInterface {

    private static PayHelper instance;
    /**
     * Reported with every failure from this class; the message text tells the cases apart.
     */
    private static final int UNKNOWN_ERROR = 111101;
    /**
     * Holds the params of the latest vivoPay call, which the success branch hands to
     * SDKHelper.paySuccess.
     */
    private PayParams mPayParmas;

    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    private PayHelper() {
    }

    @Override
    public void pay(final Activity activity, final PayParams payParams) {
        if (activity == null) {
            SDKHelper.payFail(UNKNOWN_ERROR, "context is null");
            return;
        }
        if (payParams == null) {
            SDKHelper.payFail(UNKNOWN_ERROR, "param is null");
            return;
        }
        vivoPay(activity, payParams);
    }

    public PayParams appendPayInfo(PayParams payParams) {
        // Replaces oExInfo with the string SDKExInfoUtil returns after adding the channel version,
        // and returns the same object.
        String exInfo = SDKExInfoUtil.addSDKChannelVersion(payParams.getoExInfo());
        payParams.setoExInfo(exInfo);
        return payParams;
    }

    private void vivoPay(Activity activity, PayParams payParams) {
        if (payParams == null) {
            return;
        }
        mPayParmas = payParams;
        try {
            // oExInfo must be JSON holding appId, cpOrderNumber, notifyUrl, orderAmount,
            // productDesc, productName, vivoSignature and extuid. Malformed JSON or any missing
            // key throws JSONException, which is reported as a pay failure.
            JSONObject exInfoJson = new JSONObject(payParams.getoExInfo());
            VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                    .setAppId(exInfoJson.getString("appId"))
                    .setCpOrderNo(exInfoJson.getString("cpOrderNumber"))
                    .setNotifyUrl(exInfoJson.getString("notifyUrl"))
                    .setOrderAmount(exInfoJson.getString("orderAmount"))
                    .setProductDesc(exInfoJson.getString("productDesc"))
                    .setProductName(exInfoJson.getString("productName"))
                    .setVivoSignature(exInfoJson.getString("vivoSignature"))
                    .setExtUid(exInfoJson.getString("extuid"))
                    .build();
            VivoUnionSDK.payV2(activity, vivoPayInfo,(code, orderResultInfo)-> {
                        // Result codes: 0 is success and -1 is a user cancel. -100 sends this
                        // single order through queryOrderResult, and any other value becomes a
                        // failure that carries the code in its message.
                        if (code == 0) {
                            SDKHelper.paySuccess(mPayParmas);
                        }else if (code == -1){
                            SDKHelper.payCancel();
                            // A Toast needs a Looper thread, so posting to the main looper lets it
                            // show whichever thread delivers the vivo callback.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity,"取消支付",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else if (code == -100) {
                            List<OrderResultInfo> orderResultInfos = new ArrayList<>();
                            orderResultInfos.add(orderResultInfo);
                            queryOrderResult(orderResultInfos);
                        } else {
                            SDKHelper.payFail(UNKNOWN_ERROR, "app  pay fail code:"+code);
                        }

                    }

            );
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
            SDKHelper.payFail(UNKNOWN_ERROR, "response  error!");
        }
    }

    public void queryOrderResult(List<?> list) {
        List<String> orders = new ArrayList<>();
        // Each element is cast to OrderResultInfo. Its cpOrderNumber is only logged, while its
        // transNo is what gets reported. An empty list still calls reportOrderComplete, with an
        // empty list.
        for (int i = 0; i < list.size(); i++) {
            OrderResultInfo orderResultInfo = (OrderResultInfo) list.get(i);
            LogUtils.i("process: " +orderResultInfo.getCpOrderNumber());
            orders.add(orderResultInfo.getTransNo());
        }
        VivoUnionSDK.reportOrderComplete(orders,false);
    }
}
