package com.renlara.sdk.common.util;

/**
 * The user's privacy consent. It is the same stored boolean that
 * com.renlara.vivo.privacy.PrivacyDialogUtil.isPrivacyAgreed() reads through SpUtils.
 */
public class PrivacyUtils {
    public static final String KEY_PRIVACY_STATE = "is_privacy_policy_state";

    public static void onPrivacyAgreed() {
        SpUtils.putBoolean(KEY_PRIVACY_STATE, true);
    }

    /**
     * True once the user has agreed.
     */
    public static boolean isShowPrivacy() {
        return SpUtils.getBoolean(KEY_PRIVACY_STATE);
    }
}
