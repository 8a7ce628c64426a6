/*
 * Sets up process-wide services when the app starts, and passes a game SDK's login, account-switch
 * and voice callbacks to the JavaScript side through JSBridge. onCreate stores the singleton and
 * context, styles the EasyPermission dialogs, gives OkHttpUtils a client with 20-second timeouts,
 * configures XUpdate and registers an activity lifecycle listener. The static wrappers forward to
 * MelteviaSDK; their anonymous callbacks either store results on MainActivity or call JSBridge
 * methods, so JavaScript gets each result by being called rather than from a return value. The
 * lifecycle listener counts started activities to detect switches to the background and back. A
 * Handler timer flags the app after 60 seconds in the background, and the next return to the
 * foreground then reloads the game.
 */
package demo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.meltevia.integrate.MelteViaApplication;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.MessageBodyAudio;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.integrate.callback.VoiceCallback;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zyq.easypermission.EasyPermissionHelper;
import com.zyq.easypermission.bean.EasyAppSettingDialogStyle;
import com.zyq.easypermission.bean.EasyTopAlertStyle;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import update.http.OKHttpUpdateHttpService;

public class GameApplication extends MelteViaApplication {

    /**
     * Assigned the running application in onCreate; getInstance constructs a new object only while
     * this is still null.
     */
    private static GameApplication mInstance;
    public Context mContext;

    /**
     * 当前全局Activity的数量,若为0时表明app切换到后台
     */
    private int activityCount = 0;
    /**
     * 当前应用是否在前台
     */
    public  boolean isForeground = true;

    /**
     * Set true by appHide after 60 seconds in the background; onActivityStarted reads it to decide
     * on a reload and clears it on each return to the foreground.
     */
    public boolean isHideOverTime = false;

    /**
     * Normally returns the instance stored in onCreate, because the platform creates the
     * Application before any activity code runs.
     */
    public static GameApplication getInstance() {
        if (mInstance == null)
        {
            mInstance = new GameApplication();
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Stored here so that getInstance and the static helpers see the instance the platform
        // created.
        mInstance = this;

        //权限框架初始化
        EasyPermissionHelper.getInstance().init(this);
//        EasyPermissionHelper 是一个单例，通过静态方法 init 初始化，可以不用在每个项目启动 Activity 中初始化，在 Application 中初始化就可以了
        //EasyAppSettingDialogStyle类，是弹出的对话框的样式配置
        //EasyTopAlertStyle类，是来自上方顶部的提示条的样式配置
        EasyPermissionHelper.getInstance()
            .setDialogStyle(
                new EasyAppSettingDialogStyle(EasyAppSettingDialogStyle.DialogStyle.STYLE_CUSTOM)
                .setTitleGravity(Gravity.CENTER)
                .setTitleSize(17)
                .setTitleColor("#333333")
                .setMessageSize(14)
                .setMessageColor("#666666")
                .setButtonTextSize(14)
                .setButtonThemeColor("#FF0000")
                .setCancelText(getString(R.id.indicatorInside))
                .setConfirmText(getString(R.id.numIndicator))
            );
            EasyPermissionHelper.getInstance()
                .setTopAlertStyle(
                    new EasyTopAlertStyle(EasyTopAlertStyle.AlertStyle.STYLE_CUSTOM)
                    .setTitleGravity(Gravity.LEFT)
                    .setTitleSize(16)
                    .setTitleColor("#333333")
                    .setMessageSize(14)
                    .setMessageColor("#333333")
                    .setBackgroundColor("#FFFFFF")
                    .setBackgroundRadius(8)
                    .setBackgroundElevation(6)
                    .setTopMargin(10)
                    .setSideMargin(10)
                );

        //初始化OKHttpUtils
        initOKHttpUtils();
        //xUpdate初始化
        initXupdate();
        // Registered at the end of onCreate, while activityCount is still zero, so the first
        // activity start runs the foreground branch.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * SDK初始化
     * @param activity    当前的Activity
     * @param back
     */
    public static void initSDK(final Activity activity, GameInitCallBack back) {
        // The callback is passed straight through, so MelteviaSDK reports init success or failure
        // directly to the caller's GameInitCallBack.
        MelteviaSDK.initSDK(activity,back);
    }

    /**
     * 自动登录
     * @param activity
     */
    public static void autoLogin(Activity activity,GameLoginCallBack back) {
        Log.i("TAG_Wartune", "开始自动登录！");
        // The result goes only to the given callback; unlike showLogin, this path never writes
        // MainActivity.loginResult.
        MelteviaSDK.autoLogin(activity,back);
    }


    /**
     * 显示登录界面
     * @param activity
     * @param visibiltyConfig
     * @param callBack
     */
    public static void showLogin(final Activity activity, final int visibiltyConfig, final GameLoginCallBack callBack) {
        Log.i("TAG_Wartune", "展示登录界面！");
        // The login UI opens only after MelteviaState reports the SDK as initialised; otherwise
        // the main activity is asked to run SDK init, and no login callback fires for this call.
        if (MelteviaState.getInstance().isInit())
        {
            // Both outcomes end in JSBridge.nativeCallJs, so JavaScript reads
            // MainActivity.loginResult: the result JSON on success, null on failure.
            MelteviaSDK.showLogin(activity, visibiltyConfig, new GameLoginCallBack() {
                @Override
                public void loginSuccess(LoginResult loginResult) {
                    String jst = loginResult.toJsonString();
                    Log.i("TAG_Wartune", "登录账号成功" + jst);
                    MainActivity.loginResult = jst;
                    JSBridge.nativeCallJs();
                }

                @Override
                public void loginFail(int resultCode, int errorCode, String errorMsg) {
                    Log.i("TAG_Wartune", "登录账号失败！"+" errorCode："+errorCode+"  errorMsg:"+errorMsg);
                    MainActivity.loginResult = null;
                    JSBridge.nativeCallJs();
                }
            });
        }
        else
        {
            JSBridge.mMainActivity.initGameSDK();
        }
    }

    /**
     * 注册游戏切换账号监听
     * @param activity
     * @param callBack
     */
    public static void switchListener(Activity activity, SDKSwitchCallBack callBack)
    {
        // Each account-switch notice from the SDK is passed on to JavaScript with its start flag
        // unchanged.
        MelteviaSDK.switchListener(activity, new SDKSwitchCallBack() {
            @Override
            public void doSwitch(boolean start) {
                Log.i("TAG_Wartune", "通知游戏切换账号");
                JSBridge.callJS_switchAccount(start);
            }
        });
    }

    /**
     * @Description 初始化语音SDK并登陆
     */
    public static void initVoice(final Activity activity, final VoiceCallback callBack) {
        Log.i("TAG_Wartune", "准备初始化语音SDK！！");
        // Each voice event becomes a JSBridge call, and id, path and string values are wrapped in
        // quotes so they arrive as JavaScript string literals: msgId 42 is sent as "42" with the
        // quotes included, and a null sessionId is sent as the quoted text null.
        MelteviaSDK.initVoice(activity, new VoiceCallback() {
            @Override
            public void loginCallback(String userId, Integer errorCode) {
                Log.i("TAG_Wartune", "语音登录成功.........通知js端调用加入公会房间 userId:" + userId);
                JSBridge.callJS_voiceLoginSuccess();
            }

            @Override
            public void logoutCallback() {
                Log.i("TAG_Wartune", "语音登出成功！");
                // A voice logout is followed by a MelteviaSDK.leaveChatRoom call, and JavaScript
                // is not told about it.
                MelteviaSDK.leaveChatRoom("");
            }


            @Override
            public void onSendAudioMessageCallBack(Long msgId, Integer errorCode, String sessionId, String senderId,
                                                   Integer chatType, Integer toType, Boolean isRead, Integer sendTime, Long sendDistance) {
                // errorCode is an Integer compared with an int, so it is unboxed and must be
                // non-null. Code 0 takes the success path; any other code shows a localized
                // message through JSBridge instead of calling back.
                if (errorCode == 0) {
                    Log.i("TAG_Wartune", "语音发送成功！");
                    JSBridge.callJS_onSendAudioMessageCallBack("\"" + msgId + "\"", errorCode, "\"" + sessionId + "\"",
                            "\"" + senderId + "\"", chatType, toType, isRead, sendTime, sendDistance);
                } else {
                    Log.i("TAG_Wartune", "语音发送失败！ errorcode：" + errorCode);
                    JSBridge.callJS_showMsg(activity.getString(R.id.transition_position));
                }
            }

            @Override
            public void receiveVoiceMsg(VoiceMessage msg) {
                int chaType = msg.getChatType();
                String receiveId = msg.getReceiveId();
                String senderId = msg.getSenderId();
                // The cast requires every received voice message to carry a MessageBodyAudio body;
                // any other body type throws ClassCastException here.
                MessageBodyAudio messageBody = (MessageBodyAudio)msg.getMessageBody();
                Long msgId = msg.getMsgId();
                int msgType = msg.getMsgType();
                int createTime = msg.getCreateTime();
                int distance = messageBody.getAudioTime();
                String savePath = msg.getSavePath();
                int isRead = msg.getIsRead();
                Log.i("TAG_Wartune", "接收到新语音.......通知js端收到了语音信息  chatType:" + chaType + "   receiveId:" +
                        receiveId + "  senderId:" + senderId + "  messageBody:" + messageBody + "  msgId:" + msgId +
                        "  msgType:" + msgType + "  createTime:" + createTime + "  distance:" + distance + "  savePath:" +
                        savePath + "  isRead:" + isRead);
                // Ten arguments in a fixed order: numeric fields go unquoted, while ids, paths and
                // the body param are wrapped in quotes.
                JSBridge.callJS_receiveVoiceMsg(chaType, "\"" + receiveId + "\"", "\"" + senderId + "\"", "\"" + msgId + "\"", msgType, createTime, distance, "\"" + savePath + "\"", isRead, "\"" +messageBody.getParam() + "\"");
            }

            @Override
            public void onDownloadCallBack(Integer errorCode, VoiceMessage msg, String savePath) {
                // On success JavaScript gets the saved path first, and playback then starts at
                // once from the same file; on failure nothing plays.
                if (errorCode == 0) {
                    Log.i("TAG_Wartune", "语音下载成功.............准备播放！  savePath:" + savePath);
                    JSBridge.onDownLoadAudioMessageCallBack("\"" + msg.getMsgId() + "\"", "\"" + savePath + "\"");
                    MelteviaSDK.startPlayAudio(savePath);
                } else {
                    Log.i("TAG_Wartune", "语音下载失败！ errorcode:" + errorCode + "  savePath" + savePath);
                    JSBridge.callJS_showMsg(activity.getString(R.id.transition_layout_save));
                }

            }

            @Override
            public void onDownloadByUrlCallBack(Integer code, String url, String savePath) {

            }

            @Override
            public void OnStopAudioSpeechStatusCallBack(Integer chatType, Long msgId, String receiveId, Integer msgType, Integer voiceStatus,
                                                        String senderId, String sessionId) {

            }
        });
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and trims it. trim also removes trailing NUL
     * characters, because it strips every character at or below a space. The result is null when
     * the read fails, and the reader is closed in finally either way.
     */
    private static String getProcessName (int pid) {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 初始化OKHttpUtils，主要是对连接的参数进行修改
     */
    private void initOKHttpUtils() {
        // 20000 milliseconds gives 20-second connect and read timeouts; the write timeout keeps
        // OkHttp's default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();

        // Replaces OkHttpUtils' shared client, so later requests made through OkHttpUtils use
        // these timeouts.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 版本更新配置
     */
    private void initXupdate() {
        //需要在 Application 中初始化 XUpdate：
        XUpdate.get()
                .isWifiOnly(false)
                .isGet(true)
                .isAutoMode(false)
                .param("versionCode", UpdateUtils.getVersionCode(this))
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    // The update check is a GET that carries versionCode and the package name as
                    // appKey, sent through OKHttpUpdateHttpService. Failures reach this listener,
                    // where they are only logged and never shown to the user.
                    @Override
                    public void onFailure(UpdateError error) {
                        // 2004: 没有新版本
                        if (error.getCode() != 2004) {
                            Log.i("TAG_Wartune", "UPDATE_ERR"+error.toString());
                        }
                    }
                })
                .supportSilentInstall(true)
                .setIUpdateHttpService(new OKHttpUpdateHttpService())
                .init(this);
    }

    /**
     * 监听游戏是否处于后台，若处于后台超过一分钟，刷新游戏
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Counts down on each stop. Zero means no activity is visible, so the 60000 ms timer is
        // posted: if no activity starts within one minute, appHide flags the app as hidden too
        // long.
        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0) {
                Log.i("TAG_Wartune", "生命周期监听--切换到后台");
                mHandler.postDelayed(appHide,60000);
                isForeground = false;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the first start after the count reaches zero counts as a foreground switch.
            // Example: after 30 seconds in the background the pending appHide is removed before it
            // runs, so there is no reload; after 90 seconds appHide has already set the flag, so
            // JSBridge.reload runs.
            if (activityCount == 0) {
                Log.i("TAG_Wartune", "生命周期监听--切换到前台");
                mHandler.removeCallbacks(appHide);
                if(isHideOverTime) {
                    Log.i("TAG_Wartune", "reload");
                    JSBridge.reload();
                }
                // Cleared after the check, so one long absence causes at most one reload.
                isHideOverTime = false;
                isForeground = true;
                // JavaScript hears of the foreground switch only once
                // MainActivity.layaLoadFinished is true, so a start during launch sends nothing.
                if(MainActivity.layaLoadFinished) {
                    JSBridge.callJS_switchForeground();
                }
            }
            // Incremented after the check, so the check sees the count from before this activity.
            // The first activity at launch therefore passes through the foreground branch with
            // isHideOverTime false.
            activityCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
        @Override
        public void onActivityResumed(Activity activity) { }
        @Override
        public void onActivityPaused(Activity activity) { }
        @Override
        public void onActivityDestroyed(Activity activity) { }
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) { }
    };

    /**
     * A Handler built without a Looper uses the constructing thread's looper, here the main
     * thread, so appHide runs on the same thread as the lifecycle callbacks.
     */
    Handler mHandler = new Handler();
    Runnable appHide = new Runnable() {
        @Override
        public void run() {
            // Only sets the flag; the reload itself waits until an activity starts again, in
            // onActivityStarted.
            isHideOverTime = true;
            Log.i("TAG_Wartune", "isHideOverTime=true");
        }
    };
}
