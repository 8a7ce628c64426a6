/*
 * User adapter for the simulated channel that forwards each operation to the SimulateSDK
 * singleton. The init, login, account switch, personal center and verification calls all land
 * there and report back through SDKHelper. The loginSuccess and loginFail overrides pass results
 * straight to the supplied callbacks without adding any data. getSupportedFuncNames tells the
 * framework which optional features this adapter handles.
 */
package com.meltevia.achive;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketUserAdapter;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.callback.LoginFailExCallback;

import java.util.ArrayList;
import java.util.List;

public class SimulateUser extends PocketUserAdapter {
	/**
	 * Names of the optional functions this adapter claims to support, filled once through an
	 * initializer block of an anonymous ArrayList subclass.
	 */
	private final List<String> mSupportedFuncNames = new ArrayList<String>() {
		{
			//支持的方法名
			add("switchAccount");
			add("logout");
			add("openPersonalCenter");
		}
	};
	@Override
	public void init(Activity activity, SDKConfigData configData) {
			// SimulateSDK reports success immediately, and the configData argument is not used.
			SimulateSDK.getInstance().initSDK(activity);
	}

	@Override
	public void autoLogin(Activity activity) {
		// Uses the stored session if one exists; otherwise the user sees the login form.
		SimulateSDK.getInstance().login(activity);
	}

	@Override
	public void showLogin(Activity activity, int loginWay) {
		SimulateSDK.getInstance().showLogin(activity,loginWay,false);
	}
	@Override
	public void switchAccount(Activity activity,int loginWay) {
		// Same form as showLogin but with toSwitch set, which changes the title and calls
		// doSwitch(false) first.
		SimulateSDK.getInstance().showLogin(activity,loginWay,true);
	}

	/**
	 * Passes the result object to the callback unchanged.
	 */
	@Override
	public void loginSuccess(LoginResult loginResult, LoginExCallback callback) {
		//登录成功
		callback.loginExSuccess(loginResult);
	}

	@Override
	public void loginFail(int code, String msg, LoginFailExCallback callback) {
		//登录失败
		callback.loginExFail(code, msg);
	}

	@Override
	public void exit(Activity activity) {
		SimulateSDK.getInstance().exit(activity);
	}

	@Override
	public void submitExtraData(Activity activity, SubmitExtraDataParams params) {
		SimulateSDK.getInstance().submitExtraData(activity,params);
	}

	@Override
	public void setFloatVisible(Activity activity, boolean visible) {
		SimulateSDK.getInstance().setFloatVisible(activity,visible);
	}

	@Override
	public void openPersonalCenter(Activity activity,String json_msg) {
		// The json_msg argument is dropped; the personal center needs only the activity.
		SimulateSDK.getInstance().openPersonalCenter(activity);
	}

	@Override
	public void openAchievementSystem(Activity activity, AchievementParams achievementParams) {
		SimulateSDK.getInstance().openAchievementSystem(activity, achievementParams);
	}

	@Override
	public void openCustomerService(Activity activity, CustomerServiceParam param) {
		SimulateSDK.getInstance().openCustomerService(activity, param);
	}

	@Override
	public void openEvaluationSystem(Activity activity, String json_msg) {
		SimulateSDK.getInstance().openEvaluationSystem(activity, json_msg);
	}

	@Override
	public void gameEvent(Activity activity, SubmitExtraDataParams param,String ex_msg) {
		SimulateSDK.getInstance().gameEvent(activity, param,ex_msg);
	}

	@Override
	public void bindAccount(Activity activity,int type) {
		SimulateSDK.getInstance().bindAccount(activity,type);
	}

	@Override
	public void unBindAccount(Activity activity, int type) {
		SimulateSDK.getInstance().unBindAccount(activity, type);
	}

	@Override
	public void openVerify(Activity activity, String json_msg) {
		SimulateSDK.getInstance().openVerify(activity, json_msg);
	}

	@Override
	public void logout(Activity activity) {
		SimulateSDK.getInstance().logout(activity);
	}

	@Override
	public List<String> getSupportedFuncNames() {
		// Returns the field itself rather than a copy, so any change a caller makes is seen by
		// later calls.
		return mSupportedFuncNames;
	}
}
