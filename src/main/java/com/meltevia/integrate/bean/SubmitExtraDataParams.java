/*
 * Holds role data submitted with an int code. The code and role come in together through parse,
 * and exInfo is added later through its setter.
 */
package com.meltevia.integrate.bean;

public class SubmitExtraDataParams {
    private int code;
    private RoleParams roleParams;
    private String exInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    /**
     * roleParams has no setter, so this factory is the only way to attach a role. exInfo stays
     * null until setExInfo is called.
     */
    public static SubmitExtraDataParams parse(int code, RoleParams roleParams) {
        SubmitExtraDataParams params = new SubmitExtraDataParams();
        params.code = code;
        params.roleParams = roleParams;
        return params;
    }

    @Override
    public String toString() {
        return "SubmitExtraDataParams{code=" + code + ", roleParams=" + roleParams + ", exInfo=" + exInfo + "}";
    }
}
