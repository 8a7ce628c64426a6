package com.meltevia.sdk;

import android.util.Log;

import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;

import org.json.JSONObject;

/**
 * Turns the game's event code and role JSON into the params of a game event. Never null: role
 * JSON that cannot be read gives an empty role.
 */
public class ParsePayParams {

    public static SubmitExtraDataParams parse(int code, String roleJson) {
        RoleParams role = new RoleParams();
        try {
            role = RoleParams.from(new JSONObject(roleJson));
        } catch (Exception e) {
            Log.e("MelteviaSDK", "role JSON not readable: " + roleJson);
        }
        return SubmitExtraDataParams.parse(code, role);
    }
}
