// Stand-in for the vivo union SDK's VivoExitCallback: answer of the exit dialog of VivoUnionSDK.exit.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
