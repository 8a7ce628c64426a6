/*
 * Builds and sends an event report. reportEvent copies the caller's params and adds the app
 * identifiers and the event type. mergeMap then adds device, network, channel and time fields plus
 * an MD5 signature, and connectNet posts the map asynchronously to the URL from getReportEventUrl,
 * only logging the outcome. One instance, created on the first getInstance call, holds the config
 * read when it was constructed.
 */
package com.meltevia.integrate.helper;

import android.os.Build;
import android.text.TextUtils;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.sdk.common.util.AppUtils;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.DeviceUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.NetWorkUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEventHelper {
	
	/**
	 * Read once at construction, so SDKMeltevia's params must already be available when
	 * getInstance is first called.
	 */
	private final SDKConfigData configData= SDKMeltevia.getInstance().getSDKParams();
	private static ReportEventHelper instance;
	public static ReportEventHelper getInstance(){
		if(instance==null){
			instance=new ReportEventHelper();
		}
		return instance;
	}
	private ReportEventHelper(){}


	/** 事件上报 */
	public void reportEvent(int type, HashMap<String, Object> params) {
		// Copying leaves the caller's map untouched; because caller params go in first, any
		// same-named keys set below overwrite them.
		HashMap<String, Object> map = new HashMap<>(params);
		// 游戏ID
		map.put("appId", Integer.parseInt(configData.getValue("appId")));
		// Both appId and packageId go through Integer.parseInt, which throws NumberFormatException
		// if the config value is null or not numeric, stopping the report.
		map.put("packageId", Integer.parseInt(configData.getValue("packageId")));
		map.put("appName", AppUtils.getAppName());
		map.put("type",type);
		
		// Must run before connectNet, since the signature is added only here.
		mergeMap(map);
		connectNet(getReportEventUrl(), map);
	}


	private void mergeMap(HashMap<String, Object> map) {

		// 网络：非WiFi为1，WiFi为0
		map.put("network", !NetWorkUtils.isWifiConnect() ? 1 : 0);
		// 型号
		map.put("model", Build.MODEL);
		// 系统
		map.put("operatorOs", DeviceUtils.getOperatorOs());
		// 设备ID
		map.put("deviceNo", DeviceUtils.getDeviceNo());
		// 设备信息
		map.put("device", DeviceUtils.getDeviceInfo());
		// 客户端版本号
		map.put("version", AppUtils.getVersionName());
		// SDK的版本号
		map.put("sdkVersion", configData.getValue("sdkVersion"));
		// source
		map.put("source", 1);
		// sdkAbstractVersion
		String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
		// Only null is skipped here, so an empty sdkAbstractVersion is still sent, unlike the
		// channel fields below.
		if (sdkAbstractVersion != null) {
			map.put("sdkAbstractVersion", sdkAbstractVersion);
		}
		// 渠道相关内容
		String childChannelId = configData.getValue("childChannelId");
		String childChannelName = configData.getValue("childChannelName");
		if (!TextUtils.isEmpty(childChannelId)) {
			map.put("childChannelId", childChannelId);
		}
		if (!TextUtils.isEmpty(childChannelName)) {
			map.put("childChannelName", childChannelName);
		}
		String subChannelId = configData.getValue("subChannelId");
		String subChannelName = configData.getValue("subChannelName");
		if (!TextUtils.isEmpty(subChannelId)) {
			map.put("subChannelId", subChannelId);
		}
		if (!TextUtils.isEmpty(subChannelName)) {
			map.put("subChannelName", subChannelName);
		}
		map.put("clientTime", DateUtils.getTimeStringFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));
		map.put("timestamp", System.currentTimeMillis());
		
		map.put("packageName", AppUtils.getPackageName());
		map.put("isp", NetWorkUtils.getNetOperator());
		map.put("resolution", DeviceUtils.getResolution());
		map.put("tz", DateUtils.getTz());
		map.put("brand", android.os.Build.BRAND); // 设备品牌
		map.put("manufacturer", android.os.Build.MANUFACTURER); // 设备制造商
		
		// 参数签名
		String md5Str = "";
		// Signature input is packageId, timestamp, source, appId and appKey concatenated in that
		// order; e.g. 7, 123, 1, 42 and key k give "7123142k". These map fields must be set before
		// this point.
		md5Str += map.get("packageId");
		md5Str += map.get("timestamp");
		md5Str += map.get("source");
		md5Str += map.get("appId");
		md5Str += configData.getValue("appKey");
		map.put("sign", CryptogramUtils.encryptMD5(md5Str));
	}


	private void connectNet(final String url, final Map<String, Object> map) {
		LogUtils.e("abstract reportEvent url:" + url);
		// 异步连网
		HttpConnectionUtil.asyncConnect(url, map, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
			@Override
			public void onComplete(final String result) {
				try {
					// Success means a body code of 200; optInt yields 0 when code is absent, so
					// that case and non-JSON bodies both go to onFault, which only logs.
					JSONObject json = new JSONObject(result);
					int code = json.optInt("code");
					if (code == 200) {
						LogUtils.i("Integrate SDK reportEvent success:" + result);
					} else {
						onFault(result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					onFault(e.toString());
				}
			}

			@Override
			public void onFault(String msg) {
				LogUtils.e("Integrate SDK reportEvent Fail msg:" + msg);
			}
		});
	}
	
	
	private String getReportEventUrl(){
		return configData.getAbstractHost()+"/user-abstract/abstract/roleInfo/roleReport";
	}
}
