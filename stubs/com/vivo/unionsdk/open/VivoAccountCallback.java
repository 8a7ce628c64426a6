// Stand-in for the vivo union SDK's VivoAccountCallback: answers of VivoUnionSDK.login.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String uid, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
