// Stand-in for the vivo union SDK's VivoPayCallback: answer of VivoUnionSDK.payV2 (0 paid, -1 cancelled).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
