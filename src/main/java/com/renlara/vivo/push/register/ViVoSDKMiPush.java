/*
 * Registers the device with the push client and sends the resulting registration ID, together with
 * the user's openId, to the backend. registerPush initializes the client, checks the manifest and
 * turns push on. Only when the switch callback reports state 0 does registerRequest build a
 * PushRegisterBean and enqueue a RegisterTokenRequest. Backend failures are reported through
 * SDKHelper.registerPushFail, while success is only logged.
 */
package com.renlara.vivo.push.register;

import android.content.Context;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.vivo.push.bean.PushRegisterBean;
import com.renlara.vivo.push.request.RegisterTokenRequest;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * <p>
 * ViVoSDKMiPush
 */
public class ViVoSDKMiPush {

    /**
     * Created lazily on the first getInstance call and then held in this static field.
     */
    private static ViVoSDKMiPush instance;

    public static ViVoSDKMiPush getInstance() {
        if (instance == null) {
            instance = new ViVoSDKMiPush();
        }
        return instance;
    }

    /**
     * ViVoSDKMiPush 推送注册
     *
     * @param context 当前上下文对象
     * @param openId  openId
     */
    public void registerPush(final Context context, final String openId) {
        try {
            PushClient.getInstance(context).initialize();
            PushClient.getInstance(context).checkManifest();
            // The result of the support check is only logged, and push is turned on either way.
            if (PushClient.getInstance(context).isSupport()) {
                LogUtils.d("系统支持PUSH");
            } else {
                LogUtils.d("系统不支持PUSH");
            }
            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    //0代表注册成功
                    LogUtils.d("Push 开关状态:" + state);
                    // Any non-zero state is only logged, and registerRequest is skipped.
                    if (state == 0) {
                        String mRegId = PushClient.getInstance(context).getRegId();
                        // The ID is read as soon as the switch reports success and is passed on
                        // exactly as returned.
                        registerRequest(context, mRegId, openId);
                        LogUtils.d("获取到推送ID：" + mRegId);
                    } else {
                        LogUtils.d("开关打开失败:" + state);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from setup are printed and swallowed, so callers get no error signal.
            e.printStackTrace();
        }
    }

    /**
     * 注册推送
     *
     * @param context 当前上下文对象
     * @param mRegId  推送注册返回的 mRegId
     * @param openId  openId
     */
    private void registerRequest(Context context, String mRegId, String openId) {
        try {
            // Config is read on each request, so each registration reflects the current SDK data.
            SDKConfigData sdkConfigData = MelteviaSDK.getData(context);
            PushRegisterBean registerBean = new PushRegisterBean(openId, sdkConfigData);
            new RegisterTokenRequest(mRegId, registerBean)
                    .enqueue(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            LogUtils.d("token注册成功");
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            LogUtils.d("token注册失败，错误码：" + errorCode + ",错误信息：" + errorMsg);
                            // Only failures of the token upload reach SDKHelper; failures of the
                            // push switch are only logged above.
                            SDKHelper.registerPushFail(errorCode, errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
