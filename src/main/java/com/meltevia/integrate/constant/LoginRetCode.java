/*
 * Holds integer result codes for two login outcomes as shared constants.
 */
package com.meltevia.integrate.constant;

public class LoginRetCode {

    /**
     * 防沉迷下线码
     */
    public static final int ANTI_ADDICT_CODE = 111104;

    /**
     * 切换账户失败
     */
    public static final int SWITCH_ACCOUNT_UNSUPPORTED = 4096;
}
