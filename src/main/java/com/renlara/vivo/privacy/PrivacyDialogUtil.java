/*
 * Builds and shows a centered consent dialog that lists three policy links, then acts on the
 * user's choice. Agreement is passed to the caller's callback, and refusal ends the app process.
 * The consent state is read from shared preferences under a fixed key, but initPrivacyDialog
 * itself does not check that flag before showing the dialog.
 */
package com.renlara.vivo.privacy;

import android.app.Activity;
import android.os.Process;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.renlara.plugin.privacy.PrivacyDialog;
import com.renlara.plugin.privacy.content.CustomPrivacyContent;
import com.renlara.plugin.privacy.model.LinkModel;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.util.SpUtils;
import com.renlara.vivo.interfaces.IPrivacyCallBack;

import java.util.ArrayList;

/**
 * <p>
 * 隐私协议询问对话框工具类
 */
public class PrivacyDialogUtil {

    /**
     * Preference key that holds the consent boolean; renaming it would make consent that is
     * already stored unreadable.
     */
    public static final String IS_PRIVACY_POLICY_STATE = "is_privacy_policy_state";

    public static boolean isPrivacyAgreed() {
        return SpUtils.getBoolean(IS_PRIVACY_POLICY_STATE);
    }

    /**
     * 初始化隐私协议的 询问框
     */
    public static void initPrivacyDialog(Activity activity, final IPrivacyCallBack iPrivacyCallBack) {

        String gameHost = MelteviaSDK.getData(activity).getValue("privacyPolicyUrl");
        // A trailing slash is added so page names join cleanly: a configured host "abc" becomes
        // "abc/", which gives "abc/tiaokuan.html".
        if (!TextUtils.isEmpty(gameHost) && !gameHost.endsWith("/")) {
            gameHost = gameHost + "/";
        }

        String gameUserPolicyUrl = "";
        String gamePrivacyPolicyUrl = "";
        String publishPrivacyPolicyUrl = "https://www.vivo.com.cn/about-vivo/privacy-policy";
        // With no configured host, the two game links keep empty URLs, and only the publisher link
        // gets an address.
        if (!TextUtils.isEmpty(gameHost)) {
            gameUserPolicyUrl = gameHost + "tiaokuan.html";
            gamePrivacyPolicyUrl = gameHost + "PrivacyProtocol.html";
        }

        String gameUserPolicy = ResourceUtils.getString("vivo_txt_policy_link");
        String gamePrivacyPolicy = ResourceUtils.getString("vivo_txt_policy_link1");
        String publishPrivacyPolicy = ResourceUtils.getString("vivo_txt_policy_link2");

        // The order of this list is the display order, and each link's label comes from the
        // matching string resource above.
        ArrayList<LinkModel> linkModelList = new ArrayList<>();
        linkModelList.add(new LinkModel(gameUserPolicy, gameUserPolicyUrl));
        linkModelList.add(new LinkModel(gamePrivacyPolicy, gamePrivacyPolicyUrl));
        linkModelList.add(new LinkModel(publishPrivacyPolicy, publishPrivacyPolicyUrl));

        String gameTitle = ResourceUtils.getString(activity, "vivo_txt_policy_tips_normal");

        CustomPrivacyContent customPrivacyContent = new CustomPrivacyContent.Builder()
                .setContent(gameTitle)
                .setLinkModelList(linkModelList)
                .setButtonColorRes(ResourceUtils.getColorId(activity, "vivo_color_blue"))
                .setLinkColorRes(ResourceUtils.getColorId(activity, "vivo_color_blue"))
                .build();

        PrivacyDialog privacyDialog = new PrivacyDialog(activity, customPrivacyContent);
        // Adapts the plugin's callback type to this package's IPrivacyCallBack, which has no
        // refusal method.
        privacyDialog.registerCallback(new com.renlara.plugin.privacy.interfaces.IPrivacyCallBack() {
            @Override
            public void onPrivacyAgreed() {
                iPrivacyCallBack.onPrivacyAgreed();
            }

            @Override
            public void onPrivacyRefused() {
                // Refusal is not reported to the caller; the process is ended instead.
                finishApp();
            }
        });
        privacyDialog.show(PrivacyDialog.Mode.CENTER);
    }

    /**
     * Kills the current process by its pid and also calls System.exit as a second exit path.
     */
    private static void finishApp() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

}
