/*
 * Receives which of the consent dialog's buttons was pressed.
 */
package com.renlara.plugin.privacy.interfaces;

/**
 * 隐私弹框的回调：同意或拒绝
 */
public interface IPrivacyCallBack {

    void onPrivacyAgreed();

    void onPrivacyRefused();
}
