/*
 * Channel user adapter that hands init, automatic login, login screen, account switch,
 * verification, evaluation, game events and login success to the PocketSDK singleton, each as a
 * single forwarding call. The personal center shows a "not open" toast and reports code 2 through
 * SDKHelper, and customer service jumps to the VivoUnionSDK forum. Logout reports success at once
 * without calling any channel SDK. The supported-function list names logout, switchAccount and
 * backPressed.
 */
package com.renlara.vivo;

import android.app.Activity;
import android.widget.Toast;

import com.meltevia.integrate.adapter.PocketUserAdapter;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.vivo.sdk.PocketSDK;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class PocketAUser extends PocketUserAdapter {
	/**
	 * Double-brace initialization makes an anonymous ArrayList subclass filled once when the
	 * adapter is built. getSupportedFuncNames returns this same list object, so a caller that
	 * changes it changes what the adapter reports afterwards.
	 */
	private List<String> supportedFuncNames = new ArrayList<String>() {
		{
			add("logout");
			add("switchAccount");
			add("backPressed");
		}
	};

	@Override
	public void init(Activity mainActivity, SDKConfigData sdkConfigData) {
		PocketSDK.getInstance().initSDK(mainActivity, sdkConfigData);

	}

	@Override
	public void autoLogin(final Activity mainActivity) {
		PocketSDK.getInstance().autoLogin(mainActivity);
	}

	@Override
	public void showLogin(final Activity mainActivity, int code) {
		PocketSDK.getInstance().showLogin(mainActivity, code);
	}

	@Override
	public void switchAccount(final Activity mainActivity, int quickLogin) {
		PocketSDK.getInstance().switchAccount(mainActivity, quickLogin);
	}

	@Override
	public void exit(Activity mainActivity) {

	}

	@Override
	public void submitExtraData(Activity mainActivity, SubmitExtraDataParams param) {

	}

	@Override
	public void setFloatVisible(Activity act, boolean isVisible) {

    }

	@Override
	public void bindAccount(Activity mainActivity, int code) {

	}

	@Override
	public void updateAccSuccess() {


	}

	@Override
	public void openVerify(Activity mainActivity,String json_msg) {
		PocketSDK.getInstance().openVerify(mainActivity, json_msg);

	}

	@Override
	public void openPersonalCenter(Activity mainActivity, String json_msg) {
		Toast.makeText(mainActivity,"暂未开启",Toast.LENGTH_SHORT).show();

		// Code 2 and this message are reported every time, and json_msg is never read.
		SDKHelper.openPersonalCenterCallback(2, "channel no personal center");
	}

	@Override
	public void openAchievementSystem(Activity mainActivity, AchievementParams achieves) {

	}

	@Override
	public void openCustomerService(Activity mainActivity, CustomerServiceParam params) {
        // The params are ignored, and every customer-service request opens the forum jump type.
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
	}
    private void custom(Activity mainActivity, CustomerServiceParam params) {

    }

    private void packData(CustomerServiceParam params) {

	}

    @Override
	public void openEvaluationSystem(Activity mainActivity, String productId) {
		PocketSDK.getInstance().openEvaluationSystem(mainActivity, productId);
	}

	@Override
	public void unBindAccount(Activity mainActivity, int code) {

	}

	@Override
	public void gameEvent(final Activity mainActivity, SubmitExtraDataParams data, String advert) {
		PocketSDK.getInstance().gameEvent(mainActivity, data, advert);
	}

	@Override
	public void loginSuccess(LoginResult loginResult, LoginExCallback callback) {
		PocketSDK.getInstance().loginSuccess(loginResult, callback);
	}

	@Override
	public void logout(Activity mainActivity) {
		// Success is reported through SDKHelper right away, so the game's logout flow finishes
		// without any channel-side sign-out call.
		SDKHelper.logoutSuccessCallback();
	}

	@Override
	public List<String> getSupportedFuncNames() {
		return supportedFuncNames;
	}
}
