/*
 * Gathers the SDK's constants: upload base URLs per region, result states, result-map keys and
 * numeric error codes. getBaseUrl turns a region index into a URL and also stores it in the public
 * BASE_URL field that any reader shares. The extra-map helpers build small result maps keyed by
 * ERROR_CODE, MESSAGE and STATE for success, cancel and failure outcomes.
 */
package com.renlara.sdk.data.config;

import java.util.HashMap;
import java.util.Map;

/**
 * @Package: com.renlara.sdk.data.config
 * describe: sdk常量
 **/
public final class Constants {

    private static final String TEST_URL = "https://logcenter-dev.example/";
    private static final String CN_URL = "https://upload-log.example/";
    private static final String Singapore_URL = "https://sg-upload-log.example/";
    private static final String Germany_URL = "https://fr-upload-log.example/";
    private static final String NorthAmerica_URL = "https://na-upload-log.example/";
    private static final String SouthAmerica_URL = "https://sa-upload-log.example/";
    /**
     * Empty until getBaseUrl is first called; each call overwrites it with the URL for the latest
     * index resolved.
     */
    public static String BASE_URL = "";


    /**
     * State values stored under the STATE key by getExtraMap.
     */
    public static final int FAILURE_STATE = 0;
    public static final int SUCCESS_STATE = 1;
    public static final int CANCEL_STATE = 2;

    public static final String LOGTAG = "RData";

    /**
     *  请求错误码
     */
    public static final String ERROR_CODE = "messageType";

    /**
     *  现象描述
     */
    public static final String MESSAGE = "message";

    /**
     * 请求状态
     */
    public static final String STATE = "isSuccess";

    /**
     * 请求成功
     */
    public static final int ERROR_CODE_0 = 0;

    /**
     * 请求参数异常
     */
    public static final int ERROR_CODE_1 = 1;

    /**
     * 请求json解析异常
     */
    public static final int ERROR_CODE_2 = 2;

    /**
     * 请求数据上报异常
     */
    public static final int ERROR_CODE_3 = 3;

    /**
     * 请求超时
     */
    public static final int ERROR_CODE_4 = 4;

    /**
     * 请求数据返回失败
     */
    public static final int ERROR_CODE_5 = 5;

    /**
     * 请求数据返回异常
     */
    public static final int ERROR_CODE_6 = 6;

    /**
     * 网络未连接，请求失败
     */
    public static final int ERROR_CODE_7 = 7;

    /**
     * 其他网络异常
     */
    public static final int ERROR_CODE_999 = 999;

    public Constants(){

    }

    /**
     * 成功的附加map
     */
    public static Map<String, Object> getSuccessExtraMap() {
        return getExtraMap(SUCCESS_STATE, ERROR_CODE_0, "success");
    }

    /**
     * 取消的附加map
     */
    public static Map<String, Object> getCancelExtraMap() {
        // Reports cancellation with CANCEL_STATE and error code 1 under ERROR_CODE.
        return getExtraMap(CANCEL_STATE, ERROR_CODE_1, "用户取消");
    }

    /**
     * 失败的附加map
     */
    public static Map<String, Object> getFailExtraMap(int errorCode, String message) {
        // errorCode is meant to be one of the ERROR_CODE_ values, though any int is stored as
        // given.
        return getExtraMap(FAILURE_STATE, errorCode, message);
    }

    /**
     * 获取附加map
     */
    private static Map<String, Object> getExtraMap(int state, int errorCode, String message) {
        // Returns a new map on each call, so callers may change it; for example getSuccessExtraMap
        // yields messageType 0, message success, isSuccess 1.
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put(Constants.ERROR_CODE, errorCode);
        extraMap.put(Constants.MESSAGE, message);
        extraMap.put(Constants.STATE, state);
        return extraMap;
    }

    /**
     * 根据小区索引index获取日志中心baseUrl
     *
     * 0 :"中国"
     * 1 :"新加坡"
     * 2 :"北美"
     * 3 :"南美"
     * 100 :"德国"
     *
     * @param index
     * @return
     */

    public static String getBaseUrl(int index) {
        // getArea never returns null, so the switch always matches a case and BASE_URL is always
        // assigned; for example index 1 resolves to Singapore and its URL, and index 42 resolves
        // to TEST and the test URL.
        Area area = Area.getArea(index);

        switch (area) {
            case CN:
                BASE_URL = CN_URL;
                break;
            case TEST:
                BASE_URL = TEST_URL;
                break;
            case Singapore:
                BASE_URL = Singapore_URL;
                break;
            case Germany:
                BASE_URL = Germany_URL;
                break;
            case NorthAmerica:
                BASE_URL = NorthAmerica_URL;
                break;
            case SouthAmerica:
                BASE_URL = SouthAmerica_URL;
                break;
        }
        return BASE_URL;
    }
}
