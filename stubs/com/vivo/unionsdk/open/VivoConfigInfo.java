// Stand-in for the vivo union SDK's VivoConfigInfo (sign-in and billing SDK that cannot be had).
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    private boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
