package com.renlara.vivo.interfaces;

/**
 * <p>
 * 隐私同意回调
 */
public interface IPrivacyCallBack {

    /**
     * 隐私同意
     */
    void onPrivacyAgreed();

}
