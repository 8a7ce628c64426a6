package com.renlara.sdk.common.permission;

import java.util.List;

public interface PermissionCallback {
    void onGranted(List<String> permissions);

    /**
     * doNotAskAgain: at least one denied permission can no longer be asked for.
     */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
