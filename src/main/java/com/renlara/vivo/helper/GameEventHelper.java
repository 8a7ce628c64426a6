/*
 * Reports a player's role to vivo when the framework submits certain game events. The role id,
 * level, name, server id and server name are copied from the submitted params into a VivoRoleInfo
 * and sent with VivoUnionSDK.reportRoleInfo.
 */
package com.renlara.vivo.helper;

import android.app.Activity;
import android.util.Log;

import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class GameEventHelper {

    private static GameEventHelper instance;

    public static GameEventHelper getInstance() {
        if (instance == null) {
            instance = new GameEventHelper();
        }
        return instance;
    }

    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String exInfo) {
        // Params with no role data end the call, since every reported field comes from
        // getRoleParams.
        if (submitExtraDataParams == null || submitExtraDataParams.getRoleParams() == null) {
            return;
        }

        // role events that are reported to vivo
        switch (submitExtraDataParams.getCode()) {
            // Only codes 1024, 1040 and 1042 send a report; any other code falls through to
            // default and does nothing.
            case 1024:
            case 1040:
            case 1042:
                VivoRoleInfo info = new VivoRoleInfo(submitExtraDataParams.getRoleParams().getRoleId(),
                        submitExtraDataParams.getRoleParams().getRoleLevel(),
                        submitExtraDataParams.getRoleParams().getRoleName(),
                        submitExtraDataParams.getRoleParams().getServerId(),
                        submitExtraDataParams.getRoleParams().getServerName());
                VivoUnionSDK.reportRoleInfo(info);
                break;
            default:
                break;
        }
    }

    /**
     * Returns -10000 when the text is not a valid integer, for example "12a", and logs the
     * resulting value either way.
     */
    private int parseInteger(String strVal) {
        int returnIntVal = -10000;
        try {
            returnIntVal = Integer.parseInt(strVal);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PocketSDK", e.getMessage());
        }
        Log.e("PocketSDK", "parseInteger=" + returnIntVal);
        return returnIntVal;
    }
}
