package com.meltevia.integrate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.ConfigResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.BindAccCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameExitCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.OpenAchievementSystemCallback;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.integrate.callback.SavePhotoCallBack;
import com.meltevia.integrate.callback.ScreenShotCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.UnBindAccCallback;
import com.meltevia.integrate.callback.VerifyCallback;
import com.meltevia.integrate.callback.VideoAdsCallBack;
import com.meltevia.integrate.callback.VoiceCallback;
import com.meltevia.integrate.helper.InitHelper;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.event.base.EventSource;

import java.util.Map;

/**
 * Static entry point for the game. Account, pay and lifecycle calls go to the SDKMeltevia singleton,
 * and voice calls go to VoiceSDK. Many methods return without doing anything when a required
 * argument is null, and then no callback is invoked here.
 */
public class MelteviaSDK {

    /**
     * 不允许随意创建
     */
    private MelteviaSDK() {
    }

    /**
     * 初始化抽象层配置
     */
    public static void initAbstractConfig(Application application) {
        // The application is forwarded as given, with no null check.
        SDKMeltevia.getInstance().initAbstractConfig(application);
    }

    /**
     * 获取初始化的配置信息或者三方key,context为null时返回null
     *
     * @param context 当前activity
     * @return 获取SDK初始化参数
     */
    public static ConfigResult getConfigData(Activity context) {
        // The context is only checked for null and is not passed on. The config comes from
        // SDKMeltevia alone.
        if (context == null) {
            return null;
        }
        return SDKMeltevia.getInstance().getConfigData();
    }

    /**
     * 获取SDK相关参数,context为null时返回null
     *
     * @param context 当前activity
     * @return 获取SDK 相关参数
     */
    public static SDKConfigData getData(Context context) {
        // Unlike getConfigData, the context is passed on to SDKMeltevia.
        if (context == null) {
            return null;
        }
        return SDKMeltevia.getInstance().getData(context);
    }

    /**
     * 判断用户是否同意隐私协议
     *
     * @return true-同意;false-拒绝
     */
    public static boolean isAgreedPrivacy() {
        // The result is exactly what PrivacyUtils.isShowPrivacy() reports. Nothing else is checked
        // here.
        return PrivacyUtils.isShowPrivacy();
    }

    /**
     * 调用时机：onCreate 生命周期方法中
     *
     * @param activity  当前activity
     * @param bundle    Bundle
     */
    public static void onCreate(Activity activity, Bundle bundle) {
        if (activity != null) {
            // A null activity skips the call, but a null bundle is forwarded, as happens on a
            // first launch.
            SDKMeltevia.getInstance().onCreate(activity, bundle);
        }
    }

    /**
     * SDK初始化并由回调返回初始化状态
     * 不会自动调用登录接口
     *
     * @param context  当前Activity
     * @param callBack 初始化回调信息
     */
    public static void initSDK(Activity context, GameInitCallBack callBack) {
        LogUtils.i("====initSDK====");
        // Both initSDK overloads report process code 10000 before they store their InitParams.
        AbsProcessEventHelper.trackProcessEvent(10000);
        // 设置初始化信息
        InitHelper.getInstance().setInitParams(new InitParams());
        SDKMeltevia.getInstance().initSDK(context, false, callBack);
    }

    /**
     * 使用指定的平台地址、appId和分包id初始化SDK,并由回调返回初始化状态
     * 不会自动调用登录接口
     *
     * @param context  当前Activity
     * @param ApiHost  平台Host地址
     * @param appId    游戏在平台上的appId
     * @param packageId 分包id
     * @param callBack 初始化回调信息
     */
    public static void initSDK(Activity context, String ApiHost, String appId, String packageId, GameInitCallBack callBack) {
        LogUtils.i("====initSDK====");
        AbsProcessEventHelper.trackProcessEvent(10000);
        // 设置初始化信息
        InitHelper.getInstance().setInitParams(new InitParams(ApiHost, appId, packageId));
        // ApiHost, appId and packageId are not checked here. Null or empty values reach InitParams
        // as given.
        SDKMeltevia.getInstance().initSDK(context, true, callBack);
    }

    /**
     * 显示登陆界面,并由回调返回登录状态
     * 请使用{@link #showLogin(Activity)}
     * 无需在传入GameLoginCallBack了
     * 先{@link #setLoginCallback(GameLoginCallBack)}之后，通过这里show就行了。
     *
     * @param context    当前Activity
     * @param request_code 请求码
     * @param loginCallBack   登录信息回调接口
     */
    @Deprecated
    public static void showLogin(Activity context, int request_code, final GameLoginCallBack loginCallBack) {
        LogUtils.i("====showLogin====");
        // All four login entries report the same process code, 20000. Neither the context nor the
        // callback is null-checked.
        AbsProcessEventHelper.trackProcessEvent(20000);
        SDKMeltevia.getInstance().login(context, request_code, false, loginCallBack);
    }

    /**
     * 自动登录,并由回调返回登录状态
     * 请使用{@link #autoLogin(Activity)}
     * 无需在传入GameLoginCallBack了
     * 先{@link #setLoginCallback(GameLoginCallBack)}之后，通过这里show就行了。
     *
     * @param context    当前Activity
     * @param callBack   登录信息回调接口
     */
    @Deprecated
    public static void autoLogin(Activity context, final GameLoginCallBack callBack) {
        LogUtils.i("====autoLogin====");
        AbsProcessEventHelper.trackProcessEvent(20000);
        // Auto login always uses request code 0. The true flag is the only difference from
        // showLogin.
        SDKMeltevia.getInstance().login(context, 0, true, callBack);
    }

    /**
     * 调用好SDK初始化之后，游戏的登录回调在这里设置。
     * 请在设置之后，进行登录操作
     * @param loginCallBack 登录信息回调接口
     */
    public static void setLoginCallback(GameLoginCallBack loginCallBack){
        // A null callback is forwarded too, unlike setLogoutCallback, which ignores null.
        SDKMeltevia.getInstance().setLoginCallback(loginCallBack);
    }

    /**
     * 显示登陆界面
     *
     * @param context    当前Activity
     */
    public static void showLogin(Activity context) {
        LogUtils.i("====showLogin====");
        AbsProcessEventHelper.trackProcessEvent(20000);
        // The request code is fixed at 0. The false flag is what differs from autoLogin(Activity).
        SDKMeltevia.getInstance().login(context, 0, false);
    }

    /**
     * 自动登录
     *
     * @param context    当前Activity
     */
    public static void autoLogin(Activity context) {
        LogUtils.i("====autoLogin====");
        AbsProcessEventHelper.trackProcessEvent(20000);
        SDKMeltevia.getInstance().login(context, 0, true);
    }

    /**
     * 切换账号
     *
     * @param activity Activity
     */
    public static void switchAccount(Activity activity) {
        // A null activity makes this a no-op.
        if (activity != null) {
            SDKMeltevia.getInstance().switchAccount(activity);
        }
    }

    /**
     * 切换账号
     *
     * @param activity     Activity
     * @param request_code 请求码
     * @deprecated
     */
    @Deprecated
    public static void switchAccount(Activity activity, int request_code, GameLoginCallBack loginCallBack) {
        if (activity != null) {
            // The request code and callback are forwarded without checks.
            SDKMeltevia.getInstance().switchAccount(activity, request_code, loginCallBack);
        }
    }

    /**
     * 切换账号监听
     *
     * @param activity 当前Activity
     * @param callBack 回调接口
     * @deprecated
     */
    @Deprecated
    public static void switchListener(Activity activity, SDKSwitchCallBack callBack) {
        // Both the activity and the callback are required. If either is null, no listener is
        // registered.
        if (activity != null && callBack != null) {
            SDKMeltevia.getInstance().switchListener(activity, callBack);
        }
    }

    /**
     * 提交额外数据方法.
     *
     * @param activity  当前Activity
     * @param data      游戏角色和相关信息数据
     * @param callBack  提交信息回调接口
     */
    public static void submitExtraData(Activity activity, SubmitExtraDataParams data, GameSubmitDataCallBack callBack) {
        // All three arguments are required. If any is null, nothing is submitted and the callback
        // is not called.
        if (activity != null && callBack != null && data != null) {
            SDKMeltevia.getInstance().submitExtraData(activity, data, callBack);
        }
    }

    /**
     * 游戏退出接口
     *
     * @param activity 当前Activity
     * @param callBack 退出回调接口
     */
    public static void exit(Activity activity, GameExitCallBack callBack) {
        if (activity != null) {
            SDKMeltevia.getInstance().exit(activity, callBack);
        }
    }

    /**
     * 游戏支付接口
     *
     * @param activity  当前Activity
     * @param payParams 游戏支付信息参数（例如：商品数据信息、商品名称等）
     * @param callBack  支付回调接口
     */
    public static void pay(Activity activity, PayParams payParams, GamePayCallBack callBack) {
        // Payment also requires role params inside payParams. Without them the order is dropped
        // here and callBack is never called, so the game gets no pay result. A null callBack is
        // still forwarded.
        if (activity != null && payParams != null && payParams.getRoleParams() != null) {
            SDKMeltevia.getInstance().pay(activity, payParams, callBack);
        }
    }

    /**
     * 支付完成，订单如果有支付完成，但未成功发放，调用这个接口进行支付完成流程。
     *
     * @param activity	当前Activity
     * @param params	参数
     * @param callback	回调
     */
    public static void finishOrder(Activity activity, FinishOrderParams params, FinishOrderCallback callback) {
        // All three arguments are required. Unlike pay, a null callback blocks the call.
        if (activity != null && params != null && callback != null) {
            SDKMeltevia.getInstance().finishOrder(activity, params, callback);
        }
    }

    /**
     * 设置悬浮窗是否可见
     *
     * @param visible true 可见；false 不可见
     */
    public static void setFloatVisible(boolean visible) {
        // There is no state check here. The flag is forwarded whether or not init or login has
        // happened.
        SDKMeltevia.getInstance().setFloatVisible(visible);
    }

    /**
     * 用于在Activity中添加相应onActivityResult方法的调用
     *
     * @param requestCode Activity中onActivityResult 方法的requestCode参数
     * @param resultCode  Activity中onActivityResult 方法的resultCode参数
     * @param data        Activity中onActivityResult 方法的data参数
     */
    public static void onActivityResult(int requestCode, int resultCode,
                                        Intent data) {
        // The lifecycle forwards from here through onDestroy take no Activity and check nothing.
        // The game's Activity has to call each one from its matching callback.
        SDKMeltevia.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 用于在Activity中添加相应onWindowFocusChanged方法的调用
     *
     * @param hasFocus Activity中onWindowFocusChanged 方法的hasFocus参数
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        SDKMeltevia.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * 用于在Activity中添加相应onSaveInstanceState方法的调用
     *
     * @param outState Activity中onSaveInstanceState 方法的outState参数
     */
    public static void onSaveInstanceState(Bundle outState) {
        SDKMeltevia.getInstance().onSaveInstanceState(outState);
    }

    /**
     * 用于在Activity中添加相应onBackPressed方法的调用
     *
     * @deprecated
     */
    @Deprecated
    public static void onBackPressed() {
        SDKMeltevia.getInstance().onBackPressed();
    }

    /**
     * 用于在Activity中添加相应onPause方法的调用
     */
    public static void onPause() {
        SDKMeltevia.getInstance().onPause();
    }

    /**
     * 用于在Activity中添加相应onResume方法的调用
     */
    public static void onResume() {
        SDKMeltevia.getInstance().onResume();

    }

    /**
     * 用于在Activity中添加相应onStart方法的调用
     */
    public static void onStart() {
        SDKMeltevia.getInstance().onStart();

    }

    /**
     * 用于在Activity中添加相应onRestart方法的调用
     */
    public static void onRestart() {
        SDKMeltevia.getInstance().onRestart();
    }


    /**
     * 用于在Activity中添加相应onNewIntent方法的调用
     *
     * @param intent Activity中onNewIntent 方法的intent参数
     */
    public static void onNewIntent(Intent intent) {
        SDKMeltevia.getInstance().onNewIntent(intent);
    }

    /**
     * 用于在Activity中添加相应onStop方法的调用
     */
    public static void onStop() {
        SDKMeltevia.getInstance().onStop();

    }

    /**
     * 用于在Activity中添加相应onDestroy方法的调用
     */
    public static void onDestroy() {
        SDKMeltevia.getInstance().onDestroy();
    }

    /**
     * 个人中心
     *
     * @param activity 当前Activity
     * @param callBack 回调接口
     */
    public static void openPersonalCenter(Activity activity, String json_msg, OpenPersonalCenterCallback callBack) {
        // json_msg is forwarded unchecked. Only the activity is required.
        if (activity != null) {
            SDKMeltevia.getInstance().openPersonalCenter(activity, json_msg, callBack);
        }
    }

    /**
     * 实名认证
     *
     * @param activity 当前Activity
     * @param callBack 回调接口
     */
    public static void openVerify(Activity activity, String json_msg, VerifyCallback callBack) {
        if (activity != null) {
            SDKMeltevia.getInstance().openVerify(activity, json_msg, callBack);
        }
    }

    /**
     * 显示绑定界面
     *
     * @param activity 当前Activity
     * @param callBack 回调接口
     */
    public static void bindAccount(Activity activity, int request_code, BindAccCallBack callBack) {
        if (activity != null) {
            // The request code and callback are not checked.
            SDKMeltevia.getInstance().bindAccount(activity, request_code, callBack);
        }
    }

    /**
     * 账号刷新成功
     */
    public static void updateAccSuccess() {
        SDKMeltevia.getInstance().updateAccSuccess();
    }

    /**
     * 分享
     *
     * @param activity 当前Activity
     * @param callBack 回调接口
     */
    public static void socialPlugin(Activity activity, SocialParams socialParams, SocialCallBack callBack) {
        // socialParams and callBack may be null here. Only the activity is checked.
        if (activity != null) {
            SDKMeltevia.getInstance().socialPlugin(activity, socialParams, callBack);
        }
    }


    /**
     * 返回按键
     *
     * @param callBack 回调接口
     */
    public static void backPressed(BackPressedCallBack callBack) {
        // callBack is forwarded without a null check.
        SDKMeltevia.getInstance().backPressed(callBack);
    }

    /**
     * 游戏事件回调
     *
     * @param activity        当前Activity
     * @param data            参数
     * @param eventRemarkJSON 备注json字符串      !!游戏需要传递一个备注名，说明此次回调时机
     *                        1.在游戏的初始化方法调用之前回调
     *                        2.游戏成功初始化之后回调
     *                        3.第几次登陆/创建角色等之类的节点
     *                        例如：游戏闪屏，连接服务器
     */
    public static void gameEvent(Activity activity, SubmitExtraDataParams data, String eventRemarkJSON) {
        // data and eventRemarkJSON are not checked. Only a null activity stops the call.
        if (activity != null) {
            SDKMeltevia.getInstance().gameEvent(activity, data, eventRemarkJSON);
        }
    }

    /**
     * Events from this entry are always tagged EventSource.GAME. No argument is checked, and no
     * Activity is needed.
     */
    public static void trackEvent(int subType, EventBean eventBean, PageBean pageBean, RoleParams roleParams, Map<String,Object> businessProp) {
        LogPoints.trackDataEvent(subType, EventSource.GAME, eventBean, pageBean, roleParams, businessProp);
    }

    /**
     * Same as the overload above, but without subType and pageBean. The source is still
     * EventSource.GAME.
     */
    public static void trackEvent(EventBean eventBean, RoleParams roleParams, Map<String,Object> businessProp) {
        LogPoints.trackDataEvent(EventSource.GAME, eventBean, roleParams, businessProp);
    }

    /**
     * 注册推送
     *
     * @param activity 当前Activity
     * @param callBack 回调接口
     */
    public static void registerPush(Activity activity, String userId, RegisterPushCallBack callBack) {
        // userId is forwarded unchecked, including null or empty values.
        if (activity != null) {
            SDKMeltevia.getInstance().registerPush(activity, userId, callBack);
        }
    }

    /**
     * 解绑
     *
     * @param activity 当前Activity
     * @param requCode 请求码
     * @param callBack 回调接口
     */
    public static void unBindAccount(Activity activity, int requCode, UnBindAccCallback callBack) {
        if (activity != null) {
            SDKMeltevia.getInstance().unBindAccount(activity, requCode, callBack);
        }
    }

    /**
     * 打开成就系统
     *
     * @param activity 当前Activity
     * @param callback 回调接口
     */
    public static void openAchievementSystem(Activity activity, AchievementParams param, OpenAchievementSystemCallback callback) {
        if (activity != null) {
            SDKMeltevia.getInstance().openAchievementSystem(activity, param, callback);
        }
    }

    /**
     * 打开评测系统
     *
     * @param activity 当前Activity
     * @param callback 回调接口
     */
    public static void openEvaluationSystem(Activity activity, String json_msg, OpenEvaluationSystemCallback callback) {
        if (activity != null) {
            SDKMeltevia.getInstance().openEvaluationSystem(activity, json_msg, callback);
        }
    }

    /**
     * 调用客服系统
     *
     * @param activity 当前Activity
     * @param param    游戏客服参数
     * @param callback 回调接口
     */
    public static void openCustomerService(Activity activity, CustomerServiceParam param, OpenCustomerServiceCallback callback) {
        if (activity != null) {
            SDKMeltevia.getInstance().openCustomerService(activity, param, callback);
        }
    }

    /**
     * 语音初始化
     *
     * @param activity 当前activity
     * @param callback 语音各回调接口类（以下全是语音SDK接口）
     */
    public static void initVoice(Activity activity, VoiceCallback callback) {

        if (activity != null && callback != null) {
            // Voice calls go to VoiceSDK, not SDKMeltevia. Both arguments are required; otherwise
            // voice is not initialised.
            VoiceSDK.getInstance().initVoice(activity, callback);
        }
    }

    /**
     * 下载语音消息
     *
     * @param msgId        语音消息内容msgId
     * @param saveFileName 下载语音消息保下载路径
     */
    public static void downloadVoice(long msgId, String saveFileName) {
        // A null or empty file name drops the request. The message id is not validated.
        if (!TextUtils.isEmpty(saveFileName)) {
            VoiceSDK.getInstance().downloadVoice(msgId, saveFileName);
        }
    }

    /**
     * 开始录音
     *
     * @param toUid                 要发送到的对方ID：uid
     * @param msgType               聊天类型
     * @param startRecordJson       附加文本
     * @param isTranslate           是否开启语音识别
     * @param isOnlyTranslateResult 是否语音消息只返回语音识别结果 true-只返回识别结果 false-同时发送语音消息和语音识别结果
     */
    public static void startRecordAudioMessage(String toUid, int msgType, String startRecordJson, boolean isTranslate, boolean isOnlyTranslateResult) {
        if (!TextUtils.isEmpty(toUid)) {
            // A null or empty target uid drops the recording. msgType and the JSON text are not
            // checked.
            VoiceSDK.getInstance().startRecordAudioMessage(toUid, msgType, startRecordJson, isTranslate, isOnlyTranslateResult);
        }
    }

    /**
     * 开始录音
     *
     * @param tarId   目标id
     * @param msgType 聊天类型
     * @deprecated
     */
    @Deprecated
    public static void startRecordAudio(String tarId, int msgType) {
        if (!TextUtils.isEmpty(tarId)) {
            VoiceSDK.getInstance().startRecordAudio(tarId, msgType);
        }
    }


    /**
     * 停止录音，并发送语音
     *
     * @param param 自定义发送内容
     * @deprecated
     */
    @Deprecated
    public static void stopAndSendAudio(String param) {
        // param is forwarded unchecked.
        VoiceSDK.getInstance().stopAndSendAudio(param);
    }


    /**
     * 停止发送录音
     */
    public static void stopAndSendAudioMessage() {
        VoiceSDK.getInstance().stopAndSendAudioMessage();
    }

    /**
     * 加入房间，也即接收该房间的语音广播
     *
     * @param chatRoomId 房间id
     */
    public static void joinChatRoom(String chatRoomId) {
        // A null or empty room id is ignored, here and in leaveChatRoom.
        if (!TextUtils.isEmpty(chatRoomId)) {
            VoiceSDK.getInstance().joinChatRoom(chatRoomId);
        }
    }

    /**
     * 离开房间，也即不再接收该房间语音消息
     *
     * @param chatRoomId 房间id
     */
    public static void leaveChatRoom(String chatRoomId) {
        if (!TextUtils.isEmpty(chatRoomId)) {
            VoiceSDK.getInstance().leaveChatRoom(chatRoomId);
        }
    }

    /**
     * 取消录音
     */
    public static void cancelRecordAudio() {
        VoiceSDK.getInstance().cancelRecordAudio();
    }

    /**
     * 开始播放音频
     *
     * @param audioUri audioUri
     */
    public static void startPlayAudio(String audioUri) {
        // A null or empty uri is ignored.
        if (!TextUtils.isEmpty(audioUri)) {
            VoiceSDK.getInstance().startPlayAudio(audioUri);
        }
    }

    /**
     * 停止播放音频
     */
    public static void stopPlayAudio() {
        VoiceSDK.getInstance().stopPlayAudio();
    }

    /**
     * 登陆语音聊天
     *
     * @param userId   用户id
     * @param password 用户密码
     * @param token    令牌
     */
    public static void voiceLogin(String userId, String password, String token) {
        // The user id, password and token are forwarded without checks, including null or empty
        // values.
        VoiceSDK.getInstance().login(userId, password, token);
    }

    /**
     * 登出语音聊天
     */
    public static void voiceLogout() {
        VoiceSDK.getInstance().logout();
    }

    /**
     * 开启语音转文字，并录音
     *
     * @param isUploadText 是否转换文字
     */
    public static void startAudioSpeech(boolean isUploadText) {
        VoiceSDK.getInstance().startAudioSpeech(isUploadText);
    }

    /**
     * 停止语音转文字，并录音
     */
    public static void stopAudioSpeech() {
        VoiceSDK.getInstance().stopAudioSpeech();
    }

    /**
     * 文件下载
     *
     * @param remoteUrl       远程url路径
     * @param localRawAsset   本地下载的文件路径包括文件名（例如：storage/emulated/0/abc.pdf）
     */
    public static void downloadFileByUrl(String remoteUrl, String localRawAsset) {
        // Neither path is checked here.
        VoiceSDK.getInstance().downloadFileByUrl(remoteUrl, localRawAsset);
    }

    /**
     * 游戏调用该onCreate方法从而启动
     *
     * @param activity  当前Activity
     * @param bundle    Bundle
     */
    public static void launchActivityOnCreate(Activity activity, Bundle bundle) {
        // A null activity skips the call, but a null bundle is forwarded, as happens on a first
        // launch.
        if (activity != null) {
            SDKMeltevia.getInstance().launchActivityOnCreate(activity, bundle);
        }
    }

    /**
     * 需要在Activity在onConfigurationChanged方法中手动调用该方法
     *
     * @param newConfig Configuration.
     */
    public static void activityOnConfigurationChanged(Configuration newConfig) {
        // A null configuration is ignored.
        if (newConfig != null) {
            SDKMeltevia.getInstance().activityOnConfigurationChanged(newConfig);
        }
    }

    /**
     * 用于在Activity中添加相应onRequestPermissionsResult方法的调用
     *
     * @param requestCode  Activity中onRequestPermissionsResult 方法的requestCode参数
     * @param permissions  Activity中onRequestPermissionsResult 方法的permissions参数
     * @param grantResults Activity中onRequestPermissionsResult 方法的grantResults参数
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arguments are forwarded as received, with no checks.
        SDKMeltevia.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 用于在Activity中添加相应attachBaseContext 方法的调用
     *
     * @param base Activity中attachBaseContext 方法的base参数
     */
    public static void activityAttachBaseContext(Context base) {
        // This runs from attachBaseContext, which comes before onCreate. A null base is ignored.
        if (base != null) {
            SDKMeltevia.getInstance().activityAttachBaseContext(base);
        }
    }

    /**
     * 开启截屏监听
     *
     * @param callBack 截屏通知回调接口
     */
    public static void startScreenShotListen(ScreenShotCallBack callBack) {
        // callBack is not null-checked.
        SDKMeltevia.getInstance().startScreenShotListen(callBack);
    }

    /**
     * 停止截屏监听
     */
    public static void stopScreenShotListen() {
        SDKMeltevia.getInstance().stopScreenShotListen();
    }

    /**
     * 广告初始化
     *
     * @param activity 当前Activity
     */
    public static void initAdsSDK(Activity activity) {
        // The ad calls from here down check nothing. The activity, adConfig and callbacks are
        // forwarded even when null.
        SDKMeltevia.getInstance().initAdsSDK(activity);
    }

    /**
     * 加载激励视频广告
     *
     * @param activity 当前Activity
     * @param adConfig 广告信息
     * @param callBack 回调接口
     */
    public static void loadRewardAd(Activity activity, AdConfig adConfig, VideoAdsCallBack callBack) {
        SDKMeltevia.getInstance().loadRewardAd(activity, adConfig, callBack);
    }

    /**
     * 显示激励视频广告
     */
    public static void showRewardAd() {
        SDKMeltevia.getInstance().showRewardAd();
    }

    /**
     * 加载Banner广告
     *
     * @param activity 当前Activity
     * @param adConfig 广告信息
     * @param callBack 回调接口
     */
    public static void loadBannerAd(Activity activity, AdConfig adConfig, BannerAdCallback callBack) {
        SDKMeltevia.getInstance().loadBannerAd(activity, adConfig, callBack);
    }

    /**
     * 显示Banner广告
     */
    public static void showBannerAd() {
        SDKMeltevia.getInstance().showBannerAd();
    }

    /**
     * 隐藏Banner广告
     */
    public static void hideBannerAd() {
        SDKMeltevia.getInstance().hideBannerAd();
    }

    /**
     * 保存图片到相册
     *
     * @param currentActivity    当前的activity
     * @param photoPath          照片路径
     * @param savePhotoCallBack 回调信息
     */
    public static void saveGamePhotoToAlbum(Activity currentActivity, String photoPath, SavePhotoCallBack savePhotoCallBack) {
        if (currentActivity != null) {
            // photoPath and the callback are not checked. Only the activity is.
            SDKMeltevia.getInstance().saveGamePhotoToAlbum(currentActivity, photoPath, savePhotoCallBack);
        }
    }

    /**
     * 请求权限
     *
     * @param currentActivity 当前Activity
     * @param requestCode     请求码
     * @param permission      请求权限
     * @param callBack        回调信息
     */
    public static void requestPermission(Activity currentActivity, int requestCode, String[] permission, AskPermissionCallBack callBack) {
        if (currentActivity != null) {
            // The permission array and callback are not checked. Only the activity is.
            SDKMeltevia.getInstance().requestPermission(currentActivity, requestCode, permission, callBack);
        }
    }

    /**
     * 检查权限
     *
     * @param currentActivity   当前Activity
     * @param requestCode       请求码
     * @param permissions       请求的权限
     * @param checkPermCallBack 回调接口
     */
    public static void checkPermission(Activity currentActivity, int requestCode, String[] permissions, CheckPermissionCallBack checkPermCallBack) {
        if (currentActivity != null) {
            SDKMeltevia.getInstance().checkPermission(currentActivity, requestCode, permissions, checkPermCallBack);
        }
    }

    /**
     * 权限开启-引导用户去系统设置权限
     *
     * @param currentActivity 当前Activity
     * @param requestCode     请求码
     * @param permissions     请求的权限
     */
    public static void openPermissionsSetting(Activity currentActivity, int requestCode, String[] permissions) {
        if (currentActivity != null) {
            SDKMeltevia.getInstance().openPermissionsSetting(currentActivity, requestCode, permissions);
        }
    }

    /**
     * 账号注销
     *
     * @param activity    当前activity
     * @param callBack    回调接口
     * @deprecated
     */
    @Deprecated
    public static void logout(Activity activity, GameLogoutCallBack callBack) {
        // This form takes the callback per call. logout(Activity) takes none, and
        // setLogoutCallback is the shown way to supply one.
        if (activity != null) {
            SDKMeltevia.getInstance().logout(activity, callBack);
        }
    }

    /**
     * 账号注销
     *
     * @param activity    当前activity
     */
    public static void logout(Activity activity) {
        if (activity != null) {
            SDKMeltevia.getInstance().logout(activity);
        }
    }

    public static void setLogoutCallback(GameLogoutCallBack callBack){
        // A null callback is ignored, so this cannot clear a callback that was set earlier.
        if(callBack != null){
            SDKMeltevia.getInstance().setLogoutCallback(callBack);
        }
    }

    /**
     * 获取登录结果
     *
     * @return 登录结果
     */
    public static LoginResult getLoginResult() {
        // This reads from MelteviaState, not SDKMeltevia. It stays null until setResult is given a
        // non-null result, and becomes null again after setResult(null).
        return MelteviaState.getInstance().getResult();
    }


    /**
     * 统计反查登录
     */
    public static void trackAntiLogin(int antiType) {
        // antiType is forwarded as given. Neither anti method needs an Activity.
        LogPoints.absAntiLogin(antiType);
    }

    /**
     * 统计反查付费
     */
    public static void trackAntiPay(int antiType) {
        LogPoints.absAntiPay(antiType);
    }

    /**
     * 判断目前是否支持该功能接口
     * @param funcName 功能接口名称
     * @return true 目前支持；  false 不支持
     */
    public static boolean isFunctionSupported(String funcName){

        // funcName is not checked here.
        return SDKMeltevia.getInstance().isFunctionSupported(funcName);
    }
}
