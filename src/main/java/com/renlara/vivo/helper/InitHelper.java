/*
 * Starts the vivo channel SDK behind the privacy dialog. initSDK reads the vivo app id from the
 * config and passes a callback to PrivacyDialogUtil. Only when that callback runs does it record
 * consent, start an OAID fetch, report init success to the framework, initialise VivoUnionSDK, and
 * register the missed-order and account handlers.
 */
package com.renlara.vivo.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.device.DeviceManager;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.vivo.privacy.PrivacyDialogUtil;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class InitHelper {

    private static InitHelper instance;


    public static InitHelper getInstance() {
        if (instance == null) {
            synchronized (InitHelper.class) {
                instance = new InitHelper();
            }
        }
        return instance;
    }

    private InitHelper() {
    }

    /**
     * 初始化渠道sdk
     *
     * @param activity
     * @param configData
     */
    public void initSDK(Activity activity, SDKConfigData configData) {
        String appId = configData.getValue("meta_thirdAppId");
        // Without meta_thirdAppId the method returns, and neither the dialog nor any
        // initialisation happens.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        PrivacyDialogUtil.initPrivacyDialog(activity, () -> {
            PrivacyUtils.onPrivacyAgreed();
            DeviceManager.getInstance().getOaidAsync(activity, (code, oaidState, msg) -> {

            });
            SDKHelper.initSuccess();
            VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
            vivoConfigInfo.setPassPrivacy(PrivacyDialogUtil.isPrivacyAgreed());
            VivoUnionSDK.initSdk(activity.getApplicationContext(), appId, false, vivoConfigInfo);
            VivoUnionSDK.onPrivacyAgreed(activity);
            // Orders that vivo reports as unfinished go to PayHelper.queryOrderResult, which
            // reports them complete by transaction number.
            VivoUnionSDK.registerMissOrderEventHandler(activity.getApplicationContext(), missedList -> {
                PayHelper.getInstance().queryOrderResult(missedList);
            });
            // Login results from VivoUnionSDK.login arrive at LoginHelper.accountCallback.
            VivoUnionSDK.registerAccountCallback(activity,
                    LoginHelper.getInstance().accountCallback);
        });
    }



}
