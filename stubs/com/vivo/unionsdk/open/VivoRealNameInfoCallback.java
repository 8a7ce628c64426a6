// Stand-in for the vivo union SDK's VivoRealNameInfoCallback: answer of VivoUnionSDK.getRealNameInfo.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
