package com.meltevia.integrate.bean;

import android.util.Log;

import org.json.JSONObject;

public class CustomerServiceParam {
    private String type;
    private String userId;
    private RoleParams roleParams;

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    /**
     * Reads type, userId and the role keys from one flat JSON object; numbers are taken as text.
     * Broken JSON gives params with an empty role, never null.
     */
    public static CustomerServiceParam parse(String json) {
        CustomerServiceParam param = new CustomerServiceParam();
        param.roleParams = new RoleParams();
        try {
            JSONObject jo = new JSONObject(json);
            param.type = jo.optString("type", null);
            param.userId = jo.optString("userId", null);
            param.roleParams = RoleParams.from(jo);
        } catch (Exception e) {
            Log.e("MelteviaSDK", "CustomerServiceParam.parse: " + e);
        }
        return param;
    }

    @Override
    public String toString() {
        return "CustomerServiceParam{type=" + type + ", userId=" + userId + ", roleParams=" + roleParams + "}";
    }
}
