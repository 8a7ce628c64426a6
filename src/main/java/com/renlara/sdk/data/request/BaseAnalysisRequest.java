/*
 * Shared base for the analytics requests. The constructor snapshots log id and debug flag from the
 * global data config. A subclass builds its map with mergeMap, adds its own fields and then calls
 * sign. The request URL is resolved by joining the subclass path to the configured log URL.
 * Requests carry no custom headers and use the default result handling.
 */
package com.renlara.sdk.data.request;

import android.text.TextUtils;

import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 简写： 默认的网络请求
 */
public abstract class BaseAnalysisRequest<R> extends BaseEasyRequest<R> {

    protected final int logId;
    protected final boolean isDebug;

    public BaseAnalysisRequest() {
        super(null);
        this.logId = RData.getDataInstance().getDataConfig().getLogId();
        this.isDebug = RData.getDataInstance().getDataConfig().isDebug();
    }

    @Override
    public boolean isCustomResult() {
        return false;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    /**
     * Collects the common device and app fields; network is 0 on Wi-Fi and 1 otherwise. If any
     * lookup throws, the error is logged and the map is returned with only the keys put before it.
     */
    protected Map<String, Object> mergeMap() {
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("source", 1);
            params.put("packageName", AppUtils.getPackageName());
            int networkType = NetWorkUtils.isWifiConnect() ? 0 : 1;
            params.put("network", networkType);
            params.put("isp", NetWorkUtils.getNetOperator());
            params.put("brand", DeviceUtils.getBrand());
            params.put("manufacturer", DeviceUtils.getManufacturer());
            params.put("model", DeviceUtils.getModel());
            params.put("operatorOs", DeviceUtils.getOperatorOs());
            params.put("resolution", DeviceUtils.getResolution());
            params.put("deviceNo",  DeviceUtils.getImei());
            params.put("device",  DeviceUtils.getDeviceInfo());
            params.put("version", AppUtils.getVersionName());
            params.put("clientTZ", DateUtils.getTz());
            params.put("clientTime", DateUtils.getCurrentTimeFormat());
            params.put("clientStamp", System.currentTimeMillis());
            params.put("dataSource", 0);
        }catch (Exception e){
            RDataFactory.getLogger().error(e.getMessage());
        }
        return params;
    }

    /**
     * The signature is the MD5 of the sorted-key string of the map as it stands plus the
     * configured log key, so any field put after this call is outside it.
     */
    protected void sign(Map<String, Object> params) {
        String sortCode = CryptogramUtils.sortCode(params);
        String sign = CryptogramUtils.encryptMD5(sortCode + RData.getDataInstance().getDataConfig().getLogKey());
        params.put("sign", sign);
    }

    protected abstract String getUrl();

    @Override
    public String getRelativeUrl() {
        // An empty path yields the bare base URL, and a path starting with http is used as is. Any
        // other path gets a leading slash and is appended, e.g. logcenter/dataupload becomes base
        // + /logcenter/dataupload.
        String relUrl = getUrl();
        if (TextUtils.isEmpty(relUrl)) {
            return getBaseUrl();
        }
        //绝对路径
        if (relUrl.startsWith("http") || relUrl.startsWith("https")) {
            return relUrl;
        }
        //相对路径
        if (!relUrl.startsWith("/")) {
            relUrl = "/" + relUrl;
        }
        return getBaseUrl() + relUrl;
    }

    public String getBaseUrl() {
        String baseUrl = RData.getDataInstance().getDataConfig().getLogUrl();
        // Strips every trailing slash so that joining with the slash-prefixed path never gives a
        // double slash; a base ending in two slashes loses both.
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

}
