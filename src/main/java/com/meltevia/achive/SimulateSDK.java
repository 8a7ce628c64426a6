/*
 * Simulates a channel SDK by showing dialogs and logging instead of contacting a real service, and
 * reports results back through SDKHelper static callbacks. Login is the only stateful flow. The
 * login form's confirm stores the account, password, exInfo JSON and login way in a private
 * SharedPreferences file. A later login() call finds the id and token there and reports success
 * without a dialog. Most other features show their parameters in a message box and either report a
 * fixed success or do nothing when confirmed. Lifecycle hooks only write log lines.
 */
package com.meltevia.achive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RealAuthInfo;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SimulateSDK {
    /**
     * Lazily created single instance shared by all callers through getInstance.
     */
    private static SimulateSDK instance;
    private static final String SHARE_PREF_NAME = "r7_simulate_data";
    /**
     * These keys are written by the login form's confirm and read back by login(); both the id and
     * the token key must exist for the automatic login path.
     */
    private static final String test_user_id_key = "r7_test_user_id";
    private static final String test_user_token_key = "r7_test_token";
    private static final String test_user_ex_info_key = "r7_test_exinfo";
    private static final String test_user_login_way_key = "r7_test_login_way";

    private SimulateSDK(){

    }

    /**
     * Creates the instance on first call; later calls return the same object.
     */
    public static SimulateSDK getInstance(){
        if (instance == null){
            instance = new SimulateSDK();
            return instance;
        }
        return instance;
    }
    /**
     * Reports initialisation success to SDKHelper at once, with no real setup.
     */
    public void initSDK(Activity activity){
        LogUtils.i("模拟渠道初始化成功！");
        SDKHelper.initSuccess();
    }

    public void login(Activity activity){

        SharedPreferences data = activity.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
        // Only when both the id and the token are stored is the dialog skipped; otherwise the user
        // must log in through the form.
        if (data.contains(test_user_id_key) && data.contains(test_user_token_key)){
            LoginResult loginResult = new LoginResult();
            // Missing optional values fall back to login way 0 and an empty ex info string.
            loginResult.setLoginWay(data.getInt(test_user_login_way_key,0));
            loginResult.setUserId(data.getString(test_user_id_key,""));
            loginResult.setToken(data.getString(test_user_token_key,""));
            loginResult.setExInfo(data.getString(test_user_ex_info_key,""));

            // Real-name data here is fixed and does not depend on the stored age; the entered age
            // reaches the caller only through the stored exInfo JSON.
            RealAuthInfo realAuthInfo = new RealAuthInfo();
            realAuthInfo.setIsAuth(1);
            realAuthInfo.setAge(17);
            realAuthInfo.setAgeRange(4);
            realAuthInfo.setBirthday("20030101");
            realAuthInfo.setIsAdult(0);
            loginResult.setRealAuthInfo(realAuthInfo);
            SDKHelper.loginSuccess(loginResult);
            return;
        }else {
            // No saved session, so the form opens as a fresh login with login way 0.
            showLogin(activity,0,false);
            return;
        }
    }
    public void showLogin(Activity activity,int loginWay,boolean toSwitch){
        String title;
        if (toSwitch) {
            title="切换账号";
        }else  {
            title="登录";
        }
        if (toSwitch){
            // For an account switch, SDKHelper.doSwitch(false) is called before the form appears,
            // whether or not the user confirms it later.
            SDKHelper.doSwitch(false);
        }
        DialogFactory.showDialog(activity, title, new DialogFactory.EditWithAgeCallback() {
            @Override
            public void confirm(String account,String password, String age) {
                LoginResult loginResult=new LoginResult();
                String exInfo = null;
                try {
                    JSONObject jsonExInfo = new JSONObject();
                    // Empty or non-digit input becomes "0"; for example, "abc" gives age 0,
                    // verified 0 and isAdult 1.
                    age=TextUtils.isEmpty(age) ? "0" : (TextUtils.isDigitsOnly(age) ? age : "0");
                    jsonExInfo.put("isAdult", 1);
                    jsonExInfo.put("age", Integer.parseInt(age));//年龄
                    // Traced: "17" gives verified 200 and isAdult 1, while "20" gives verified 200
                    // and isAdult 0. Ages below 16 keep verified 0.
                    if (Integer.parseInt(age) >= 16) {
                        jsonExInfo.put("verified", 200);//实名状态，0：未实名，200：已实名
                        if (Integer.parseInt(age) >= 18) {
                            jsonExInfo.put("isAdult", 0);
                        }
                    } else {
                        jsonExInfo.put("verified", 0);//实名状态，0：未实名，200：已实名
                    }
                    exInfo = jsonExInfo.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginResult.setLoginWay(loginWay);
                loginResult.setUserId(account);
                loginResult.setToken(password);
                // The channel user id is set to the same value as the user id, namely the typed
                // account.
                loginResult.setChannelUserId(account);
                loginResult.setExInfo(exInfo);
                RealAuthInfo realAuthInfo = new RealAuthInfo();
                realAuthInfo.setIsAuth(1);//是否实名
                realAuthInfo.setAge(17);//年龄
                realAuthInfo.setAgeRange(4);//所属年龄段
                realAuthInfo.setBirthday("20030101");//字符串,格式"yyyyMMdd"，例如：19850630
                realAuthInfo.setIsAdult(0);//是否为成年人,0：未成年，1：成年人
                loginResult.setRealAuthInfo(realAuthInfo);

                // Success is reported before the session is saved, and apply() writes
                // asynchronously, so an immediate login() call may not yet see these values.
                SDKHelper.loginSuccess(loginResult);
                LogUtils.e(loginResult.getExInfo());
                SharedPreferences data = activity.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = data.edit();
                editor.putString(test_user_id_key, account);
                editor.putString(test_user_token_key, password);
                editor.putString(test_user_ex_info_key, loginResult.getExInfo());
                editor.putInt(test_user_login_way_key, loginWay);
                editor.apply();
            }

            @Override
            public void cancel() {
                // Dismissing the form with its cancel button reports a login failure with the
                // message "userCancel".
                SDKHelper.loginFail(0, -1, "userCancel");
            }
        });
    }
    /**
     * Shows the PayParams text with two buttons: confirm reports a payment success for the same
     * params object, and cancel reports a cancelled payment.
     */
    public void pay(Activity activity, PayParams param){
        LogUtils.e("模拟渠道支付过程");
        DialogFactory.showDoubleBtnDialog(activity, param.toString(), new DialogFactory.MsgDoubleCallback() {
            @Override
            public void confirm() {
                SDKHelper.paySuccess(param);
            }

            @Override
            public void cancel() {
                SDKHelper.payCancel();
            }
        });

    }
    /**
     * 游戏事件追踪，弹窗显示上报的参数
     */
    public void gameEvent(final Activity activity, SubmitExtraDataParams submitExtraDataParams, String exInfo) {
        // Only displays the event parameters and the exInfo text; confirming triggers nothing
        // else.
        DialogFactory.showDialog(activity, submitExtraDataParams.toString()+"/exInfo:"+exInfo, new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
            }
        });
    }
    /**
     * No-op, so exiting through this SDK shows nothing and reports nothing.
     */
    public void exit(Activity activity){
    }
    public void submitExtraData(Activity activity, final SubmitExtraDataParams params){

        // Only the codes 1 and 2 are displayed; any other code is ignored silently.
        if (params.getCode() ==1||params.getCode()==2 ) {
            DialogFactory.showDialog(activity, params.toString(), new DialogFactory.MsgCallback() {
                @Override
                public void confirm() {
                }
            });
        }

    }

    /**
     * List item 0 reopens the login form as an account switch; item 1 reports a successful logout.
     */
    public void openPersonalCenter(final Activity activity){
        DialogFactory.showThirdBtnDialog(activity, "模拟个人中心", new DialogFactory.MsgThirdCallback() {
            @Override
            public void btn1confirm() {
                showLogin(activity,0,true);
            }

            @Override
            public void btn2confirm() {
                SDKHelper.logoutSuccessCallback();

            }
        });
    }
    /**
     * Display only; confirming reports nothing back.
     */
    public void openAchievementSystem(Activity activity,AchievementParams param){
        DialogFactory.showDialog(activity, "模拟打开成就系统：" + param.toString(), new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
            }
        });


    }
    /**
     * Display only, like the achievement dialog.
     */
    public void openCustomerService(Activity activity,CustomerServiceParam param){
        DialogFactory.showDialog(activity, "模拟打开客服系统：" + param.toString(), new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
            }
        });
    }

    /**
     * 打开评价系统
     */
    public void openEvaluationSystem(final Activity activity, String json_msg){
        DialogFactory.showDialog(activity, "模拟打开成就系统：" + json_msg, new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
                Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW);
                googlePlayIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                // The intent is started only if some installed app can handle the store link,
                // which avoids an ActivityNotFoundException on devices without one.
                if (googlePlayIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(googlePlayIntent);
                }
            }
        });
    }

    /**
     * 社会化
     */
    public void socialPlugin(Activity activity, SocialParams socialParams) {
        DialogFactory.showDialog(activity, "模拟社会化：" + socialParams.toString(), new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
                // Confirming reports success with the same code that arrived in socialParams.
                SDKHelper.socialSuccess(socialParams.getCode());
            }
        });
    }

    /**
     * Bind and unbind only show the account type number; neither reports a result.
     */
    public void bindAccount(Activity activity,int type) {
        DialogFactory.showDialog(activity, "模拟绑定账户：绑定账户类型：" + type, new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
            }
        });
    }

    public void unBindAccount(Activity activity,int type) {
        DialogFactory.showDialog(activity, "模拟解绑账户：解绑账户类型：" + type, new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
            }
        });

    }

    /**
     * Only logs the requested visibility; there is no floating view.
     */
    public void setFloatVisible(Activity activity, boolean visible){
        LogUtils.i("setFloatVisible == > "+visible);
    }


    /**
     * The context is unused; every entry is logged at error level under the tag "simulate".
     */
    private void log(Context context,String string){
        Log.e("simulate",string);
    }

    /**
     * The activity lifecycle hooks below only log their own name.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState){
        log(activity,"onCreate");
    }
    public void onPause(Activity activity){
        log(activity,"onPause");

    };
    public void onResume(Activity activity){
        log(activity,"onResume");

    };
    public void onRestart(Activity activity){
        log(activity,"onRestart");
    };
    public void onStart(Activity activity){
        log(activity,"onStart");

    };
    public void backPressed(Activity activity){
        log(activity,"backPressed");

    };
    public void onNewIntent(Activity activity, Intent newIntent){
        log(activity,"onNewIntent");

    };
    public void onStop(Activity activity){
        log(activity,"onStop");

    };
    public void onDestroy(Activity activity){
        log(activity,"onDestroy");

    };
    public void activityAttachBaseContext(Context context) {
        log(context ,"activityAttachBaseContext");
    }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        log(activity,"onActivityResult--requestCode="+requestCode+"--resultCode="+resultCode+"--data="+data);
    }



    /**
     * The application-level hooks also only log; applicationInit additionally logs the
     * Application's string form.
     */
    public void applicationOnCreate(Application application){
        log(application,"applicationOnCreate");

    };
    public void beforeAttachBaseContext(Context context){
        log(context,"beforeAttachBaseContext");

    };
    public void applicationAttachBaseContext(Context context){
        log(context,"applicationAttachBaseContext");

    };
    public void launchActivityOnCreate(Activity context, Bundle savedInstanceState){
        log(context,"launchActivityOnCreate");

    };
    public void applicationInit(Application context){
        log(context,"applicationInit--"+context);

    };


    public void applicationOnConfigurationChanged(Application context,Configuration newConfig){
        log(context,"applicationOnConfigurationChanged");

    };
    public void activityOnConfigurationChanged(Activity context, Configuration newConfig){
        log(context,"activityOnConfigurationChanged");

    };

    public void registerPush(Activity activity, String openId){
        log(activity,"registerPush Success,openId :"+openId);
    }

    /**
     * Reports a fixed screenshot path at once instead of watching for screenshots.
     */
    public void startScreenShotListen(Activity activity) {
        log(activity,"Simulate startScreenShotListen Success!!!");
        SDKHelper.getScreenShotPath("Simulate/Screen/Success");
    }

    public void stopScreenShotListen(Activity activity) {
        log(activity,"Simulate stopScreenShotListen Success!!!");
    }

    public void startRecordAudio(Activity activity) {
        log(activity,"startRecordAudio");
    }

    /**
     * Fires the whole ad callback sequence synchronously in this fixed order, so both the rewarded
     * and the not-rewarded callbacks reach the listener on every call.
     */
    public void showAdsVideo(Activity activity, String ad_id) {
        log(activity,"Simulate showAdsVideo");
        SDKHelper.onRewardVideoLoaded();
        SDKHelper.VideoAdClicked();
        SDKHelper.onVideoAdClosed();
        SDKHelper.onVideoAdDisplayed();
        SDKHelper.onVideoAdReward();
        SDKHelper.onVideoAdDontReward("close to early");
    }

    public void initAdsVideoSDK(Activity activity) {
        log(activity,"initAdsVideoSDK Success!!!");

    }

    public void onAdsVideoDestroy(Activity activity) {
        log(activity,"destroyAdsVideoSDK Success!!!");
    }

    /**
     * Reports a success and then a failure back to back, so both result branches run on every
     * call.
     */
    public void saveGamePhotoToAlbum(Activity currentActivity, String paramString) {
        log(currentActivity,"saveGamePhotoToAlbum!!!");
        SDKHelper.getSavePhotoCallBack(true,"saveGame/Success!!");
        SDKHelper.getSavePhotoCallBack(false,"saveGame/false!!");
    }

    public void openVerify(final Activity activity, String json_msg) {
        DialogFactory.showDialog(activity, "模拟打开实名认证：" + json_msg, new DialogFactory.MsgCallback() {
            @Override
            public void confirm() {
                // Fixed JSON payload sent on confirm whatever json_msg contained, with the status
                // code 200 passed alongside it.
                String json="{\n" +
                        "    \"verified\": 200,\n" +
                        "    \"age\": 17,\n" +
                        "    \"isAdult\": 1\n" +
                        "}";
                 SDKHelper.openVerifyCallback(200,json);//附带参数为json
            }
        });
    }

    /**
     * Reports a logout at once without clearing the stored session, so a later login() still logs
     * in automatically.
     */
    public void logout(Activity activity) {
        SDKHelper.logoutSuccessCallback();
    }

}
