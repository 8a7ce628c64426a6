/*
 * Demo Activity that exercises the MelteviaSDK entry points by hand. onCreate hides the title and
 * system bars, runs the SDK launch hook, inflates a layout found by resource name and wires its
 * buttons. It then passes onCreate to the SDK and starts SDK init, and only a successful init
 * starts an automatic login, run on the UI thread. Each button builds parameter objects from fixed
 * sample values and makes one SDK call, and results show up as toasts or log lines. Resume, pause,
 * destroy, activity results and back presses are all passed on to MelteviaSDK, and the back-press
 * callback decides whether the game shows its own exit dialog.
 */
package com.renlara.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.meltevia.achive.DialogFactory;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.VerifyCallback;
import com.renlara.sdk.common.util.LogUtils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Demo screen that drives MelteviaSDK by hand: one button per SDK feature, and every Activity
 * lifecycle event is passed on to the SDK.
 */
public class MainActivity extends Activity {

    @Override
    protected void onResume() {
        // super runs first and MelteviaSDK.onResume after it; the pause, activity-result and
        // destroy handlers below keep the same framework-then-SDK order.
        super.onResume();
        MelteviaSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelteviaSDK.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature on the next lines has to come before setContentView, because
        // Android throws if a window feature is requested after content has been added.
        super.onCreate(savedInstanceState);
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        final View decorView = getWindow().getDecorView();
        // With IMMERSIVE_STICKY, an edge swipe shows the status and navigation bars only briefly;
        // they hide again on their own without these flags being set again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        // The SDK launch hook runs before the content view exists and before MelteviaSDK.onCreate
        // below; keep this order.
        MelteviaSDK.launchActivityOnCreate(this, savedInstanceState);

        // The layout is looked up by name at run time, and getIdentifier returns 0 when no layout
        // called cg_test_activity exists, in which case setContentView throws. initView has to
        // follow this call, because findViewById searches the content that was just set.
        setContentView(this.getResources().getIdentifier("cg_test_activity", "layout", getPackageName()));
        initView();

        // The SDK's onCreate runs after the content view and the button listeners exist, and
        // before initSDK starts init.
        MelteviaSDK.onCreate(this, savedInstanceState);

        // Both init outcomes wrap their UI work in runOnUiThread, so toasts and the follow-up
        // login run on the UI thread whichever thread the SDK calls back on. The automatic login
        // here starts only inside initSuccess.
        MelteviaSDK.initSDK(this, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "初始化成功！", Toast.LENGTH_SHORT).show();
                        //初始化完成之后进行登陆
                        MelteviaSDK.autoLogin(MainActivity.this, new GameLoginCallBack() {
                            @Override
                            public void loginSuccess(LoginResult result) {
                                // Uses the Toast(String) helper defined below, which posts to the
                                // UI thread, because this login callback may not arrive on it.
                                Toast("游戏登录成功！userId:" + result.getUserId());
                                LogUtils.i("TAG", result.toJsonString());
                            }

                            //登陆失败
                            @Override
                            public void loginFail(final int type, int errorCode, final String errorMsg) {
                                // Login failures are logged with the SDK's message, while the
                                // toast shows only a fixed text.
                                LogUtils.e("TAG", errorMsg);
                                Toast("游戏登录登录失败！");
                            }
                        });
                    }
                });
            }

            //初始化失败
            @Override
            public void initFail(int errorCode, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "初始化失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void localGoodsCallback(String s) {

            }

            @Override
            public void exInfoBack(String s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the SDK after the framework has handled it, whatever
        // the request code.
        MelteviaSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    /**************************初始化游戏界面代码****************************************/

    public void initView() {
        // Thirteen buttons are found by id name through getIdentifier. If the layout lacks any of
        // these names, findViewById returns null and the matching setOnClickListener call below
        // throws a NullPointerException, so the layout and these names have to change together.
        Button showLoginbtn, loginBtn, payBtn, personCenterBtn,b_share_link_fb,b_share_pic_fb,b_invite_fb,b_point,b_customerService,
                b_share_link_message, b_share_pic_message,btn_push,show_ads_video;
        /**************************相关id****************************************/
        showLoginbtn = findViewById(getResources().getIdentifier("login_view_btn", "id", getPackageName()));
        loginBtn = findViewById(getResources().getIdentifier("login_btn", "id", getPackageName()));
        payBtn = findViewById(getResources().getIdentifier("pay_btn", "id", getPackageName()));
        personCenterBtn = findViewById(getResources().getIdentifier("person_center_btn", "id", getPackageName()));
        b_share_link_fb = findViewById(getResources().getIdentifier("share_link_fb", "id", getPackageName()));
        b_share_pic_fb = findViewById(getResources().getIdentifier("share_pic_fb", "id", getPackageName()));
        b_invite_fb = findViewById(getResources().getIdentifier("invite_fb", "id", getPackageName()));
        b_point = findViewById(getResources().getIdentifier("point", "id", getPackageName()));
        b_customerService = findViewById(getResources().getIdentifier("help", "id", getPackageName()));
        b_share_pic_message = findViewById(getResources().getIdentifier("share_pic_message", "id", getPackageName()));
        b_share_link_message  = findViewById(getResources().getIdentifier("share_link_message", "id", getPackageName()));
        btn_push = findViewById(getResources().getIdentifier("btn_push", "id", getPackageName()));
        show_ads_video= findViewById(getResources().getIdentifier("show_ads_video", "id", getPackageName()));

        showLoginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls showLogin with code 0; success toasts the new userId, and failure toasts
                // the SDK's error message.
                MelteviaSDK.showLogin(MainActivity.this, 0, new GameLoginCallBack() {
                    @Override
                    public void loginSuccess(LoginResult result) {
                        Toast("切换账号成功！userId:" + result.getUserId());
                    }

                    @Override
                    public void loginFail(int type, int errorCode, String errorMsg) {
                        Toast("切换账号失败！" + errorMsg);
                    }
                });
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button calls the same autoLogin as the post-init path, but nothing here
                // waits for initSuccess, so it can be pressed before init has finished.
                MelteviaSDK.autoLogin(MainActivity.this, new GameLoginCallBack() {
                    @Override
                    public void loginSuccess(final LoginResult result) {
                        Toast("登录成功！userId:" + result.getUserId());

                        Log.e("TAG", result.toJsonString());
                    }

                    @Override
                    public void loginFail(int type, int errorCode, String errorMsg) {
                        Log.e("----->", errorMsg);
                        Toast("登录失败！");
                    }
                });
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is a random 32-bit int turned into decimal text, so it can be
                // negative: nextInt() returning -42 gives "-42". Ids are not checked for repeats.
                Random random = new SecureRandom();
                PayParams param = new PayParams();
                RoleParams gameRole = new RoleParams();

                // Everything in this request is a fixed sample value: payWay 1, money "1" passed
                // as a string, count 1, and the role and product fields set below.
                param.setPayWay(1);
                //充值角色和服务器信息
                param.setMoney("1");
                param.setCount(1);
                param.setOrderId(String.valueOf(random.nextInt()));
                gameRole.setRoleLevel("10");
                gameRole.setServerName("s227");
                gameRole.setRoleId("11222445");
                gameRole.setRoleName("eward");
                gameRole.setRoleLevel("14");
                gameRole.setVipLevel(2);
                gameRole.setServerId("112");
                param.setRoleParams(gameRole);
                param.setoExInfo("oExInfo is null");

                param.setProductName("钻石");
                param.setProductDesc("钻石");
                param.setProductId("sqh5.gem.pay6");
                // Success and the no-argument payCancel each show one toast. payFail shows two
                // toasts, the second with the error code and message, and does not use the orderId
                // it receives.
                MelteviaSDK.pay(MainActivity.this, param, new GamePayCallBack() {
                    @Override
                    public void paySuccess(String s) {
                        Toast("支付成功！");
                    }

                    @Override
                    public void payCancel(String s) {

                    }

                    @Override
                    public void payCancel() {
                        Toast("取消支付！");
                    }

                    @Override
                    public void payFail(int type, int errorCode, String errorMsg, String orderId) {
                        Toast("支付失败！");
                        // Both toasts are queued one after the other, so the error detail appears
                        // after the generic failure text has gone.
                        Toast("errorCode:" + errorCode + "   " + errorMsg);
                    }
                });
            }
        });

        personCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the personal center with the string "tester"; the callback does not look
                // at the error code it receives.
                MelteviaSDK.openPersonalCenter(MainActivity.this, "tester", new OpenPersonalCenterCallback() {
                    @Override
                    public void openPersonalCenterBack(int errorCode, String errorMsg) {

                    }
                   });
            }

        });


        b_share_link_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The social requests in this method differ only in their integer code and in
                // which fields they fill. This one uses code 7 with only a URL, and both outcomes
                // write the same log text.
                SocialParams params = new SocialParams();
                params.setCode(7);
                params.setUrl("http://share.example/share/index.html");

                MelteviaSDK.socialPlugin(MainActivity.this, params, new SocialCallBack() {
                    @Override
                    public void socialSuccess(int code) {
                        Log.e("cys", "shareLinkFb");
                    }

                    @Override
                    public void socialFail(int errorCode, String errorMsg) {
                        Log.e("cys", "shareLinkFb");
                    }
                });
            }
        });

        b_share_pic_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialParams params = new SocialParams();
                // Code 6 with only a local photo path set; no URL or title is sent.
                params.setCode(6);
                params.setPhotoPath("/sdcard/test.png");
                MelteviaSDK.socialPlugin(MainActivity.this, params, new SocialCallBack() {
                    @Override
                    public void socialSuccess(int code) {
                        Log.e("cys", "sharePicFbSuccess");
                    }

                    @Override
                    public void socialFail(int errorCode, String errorMsg) {
                        Log.e("cys", "sharePicFbFail");
                    }
                });
            }
        });
        b_invite_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 8 with a title and description but no URL or photo path.
                SocialParams params = new SocialParams();
                params.setTitle("加入我们吧");
                params.setDesc("加入我们吧");
                params.setCode(8);
                MelteviaSDK.socialPlugin(MainActivity.this, params, new SocialCallBack() {
                    @Override
                    public void socialSuccess(int code) {
                        Log.e("cys", "inviteFb");
                    }

                    @Override
                    public void socialFail(int errorCode, String errorMsg) {
                        Log.e("cys", "inviteFb");
                    }
                });

            }
        });

        b_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoleParams roleParams = new RoleParams();
                roleParams.setServerId("333");
                roleParams.setVipLevel(1);
                roleParams.setRoleId("20");
                roleParams.setRoleLevel("56");
                roleParams.setRoleName("hunter");
                roleParams.setServerName("RED");

                // parse builds the event params from code 1040 and the role above. exInfo is JSON
                // text with "loading" set to "20", and the advert argument is an empty string.
                SubmitExtraDataParams params = SubmitExtraDataParams.parse(1040, roleParams);
                params.setExInfo("{\n    \"loading\":\"20\"\n}");
                MelteviaSDK.gameEvent(MainActivity.this, params, "");

                // the same params reported again under several event codes
                params.setCode(1024);
                // One params object is reused, so all five events (1040, 1024, 1042, 1061, 1065)
                // carry the same role and exInfo, and only the code changes between the calls.
                MelteviaSDK.gameEvent(MainActivity.this, params, "");
                params.setCode(1042);
                MelteviaSDK.gameEvent(MainActivity.this, params, "");
                params.setCode(1061);
                MelteviaSDK.gameEvent(MainActivity.this, params, "");
                params.setCode(1065);
                MelteviaSDK.gameEvent(MainActivity.this, params, "");
            }
        });
        b_customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceParam param = new CustomerServiceParam();
                RoleParams params = new RoleParams();
                params.setRoleId("1");
                params.setRoleName("cys");
                params.setRoleLevel(String.valueOf(123));
                params.setServerId("6");
                param.setRoleParams(params);

                // This JSON text is what openCustomerService receives, through
                // CustomerServiceParam.parse. Its type, server, role, vipLevel and userId values
                // all come from the literal, and vipLevel is a number while the other fields are
                // strings.
                String json_msg="{\n" +
                        "    \"type\":\"0\",\n" +
                        "    \"serverId\":\"1001\",\n" +
                        "    \"serverName\":\"一统江湖\",\n" +
                        "    \"roleId\":\"roleid001\",\n" +
                        "    \"roleName\":\"东方教主\",\n" +
                        "    \"roleLevel\":\"60\",\n" +
                        "    \"vipLevel\":1,\n" +
                        "    \"userId\":\"1000002\"\n" +
                        "}";

                MelteviaSDK.openCustomerService(MainActivity.this, CustomerServiceParam.parse(json_msg), new OpenCustomerServiceCallback() {
                    @Override
                    public void openCustomerServiceBack(int type, int errorCode, String errorMsg) {

                    }
                });
            }
        });

        b_share_pic_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialParams params = new SocialParams();
                // Code 11 is the only request here that sets photo path, title, URL and
                // description all at once.
                params.setCode(11);
                params.setPhotoPath("http://i4.bvimg.com/647329/b826dacaaee1f1c0.png");
                params.setTitle("分享");
                params.setUrl("http://share.example/share/index.html");
                params.setDesc("来玩游戏吧");
                MelteviaSDK.socialPlugin(MainActivity.this, params, new SocialCallBack() {
                    @Override
                    public void socialSuccess(int code) {
                        Log.e("cys", "sharePicMessage");
                    }

                    @Override
                    public void socialFail(int errorCode, String errorMsg) {
                        Log.e("cys", "sharePicMessage");
                    }
                });
            }
        });

        b_share_link_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialParams socialParams  = new SocialParams();
                // Code 4 with only a URL, the same fields as the code 7 request above.
                socialParams.setCode(4);
                socialParams.setUrl("http://share.example/share/index.html");
                MelteviaSDK.socialPlugin(MainActivity.this, socialParams, new SocialCallBack() {
                    @Override
                    public void socialSuccess(int code) {
                        Log.e("cys", "shareLinkMessage");
                    }

                    @Override
                    public void socialFail(int errorCode, String errorMsg) {
                        Log.e("cys", "shareLinkMessage");
                    }
                });
            }
        });


        btn_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelteviaSDK.openVerify(MainActivity.this, "", new VerifyCallback() {
                    @Override
                    public void finish(int i, String s) {

                    }
                });
            }
        });

        show_ads_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared MelteviaState singleton has its init flag set to true directly,
                // before registerPush is called with "1". The only callback overridden, onFail,
                // ignores the failure.
                MelteviaState.getInstance().setInit(true);
                MelteviaSDK.registerPush(MainActivity.this, "1", new RegisterPushCallBack() {
                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            }
        });
    }

    ///////////////////////////////下面是游戏参考代码////////////////////////////////////////////
    public void Toast(final String msg) {
        // runOnUiThread lets SDK callbacks on any thread call this helper; when it is already on
        // the UI thread, the Runnable runs at once instead of being queued.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key does not finish the activity; the
        // SDK decides instead. Type 0 shows the game's own confirm dialog, and any other type only
        // logs, because the exit prompt is then the channel's.
        MelteviaSDK.backPressed(new BackPressedCallBack() {
            @Override
            public void  backPressedCallback(int type) {
                if (type == 0) {
                    Log.e("yy", "游戏自身的退出框");
                    DialogFactory.showDoubleBtnDialog(MainActivity.this, "您确定要退出游戏吗？", new DialogFactory.MsgDoubleCallback() {
                        @Override
                        public void confirm() {
                            // Ends the process at once. onDestroy and MelteviaSDK.onDestroy are not
                            // guaranteed to run after this.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    Log.e("yy", "渠道自身的退出框");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The framework's onDestroy runs first, then the SDK's. A process killed from the exit
        // dialog may never get here.
        super.onDestroy();
        MelteviaSDK.onDestroy();
    }
}
