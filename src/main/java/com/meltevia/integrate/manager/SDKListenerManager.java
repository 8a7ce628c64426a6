/*
 * Keeps one shared registry of callback objects, with one slot for each kind of SDK event such as
 * login, payment, sharing, permissions, ads and account binding. The integrating code stores a
 * listener through a setter, and code that completes an operation fetches it through the matching
 * getter and invokes it. Every slot lives on the single instance returned by getInstance, so every
 * part of the program sees the same listeners. Each slot holds at most one callback at a time, and
 * a getter returns null for any slot whose setter has not been called yet.
 */
package com.meltevia.integrate.manager;

import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.BindAccCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.GameExitCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameInviteCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePariseCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameShareCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.GameTalkCallBack;
import com.meltevia.integrate.callback.MakeOrderCallBack;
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

public class SDKListenerManager {
    /**
     * Every field below starts as null and is changed only by its own setter (the video-ad field
     * has two). Storing a new listener drops the previous one, so two components that register for
     * the same event cannot both be notified.
     */
    private GameTalkCallBack gameTalkCallBack;
    private CheckPermissionCallBack checkPermissionCallBack;
    private AskPermissionCallBack askPermissionCallBack;
    private RegisterPushCallBack registerPushCallBack;
    private BackPressedCallBack backPressedCallback;
    private VideoAdsCallBack videoAdsCallBack;
    private ScreenShotCallBack screenShotCallBack;
    private OpenPersonalCenterCallback openPersonalCenterCallback;
    private OpenAchievementSystemCallback openAchievementSystemCallback;
    private OpenCustomerServiceCallback openCustomerServiceCallback;
    private OpenEvaluationSystemCallback openEvaluationSystemCallback;
    private VoiceCallback voiceCallback;
    private VerifyCallback verifyCallback;
    private BannerAdCallback bannerAdCallback;
    private SocialCallBack socialCallBack;
    private GameInitCallBack initCallBack;
    private GameInviteCallBack inviteCallBack;
    private GameLoginCallBack loginCallBack;
    private GamePariseCallBack pariseCallBack;
    private GamePayCallBack payCallBack;
    private GameShareCallBack shareCallBack;
    private GameSubmitDataCallBack submitDataCallBack;
    private GameExitCallBack exitCallBack;
    private SDKSwitchCallBack switchCallBack;
    private BindAccCallBack bindAccCallBack;
    private UnBindAccCallback unBindAccCallback;
    private GameLogoutCallBack gameLogoutCallBack;
    private SavePhotoCallBack savePhotoCallBack;
    private MakeOrderCallBack makeOrderCallBack;


    /**
     * Created by getInstance on first use and held in a static field, so a stored listener stays
     * reachable until its setter is called again, for example with null.
     */
    private static SDKListenerManager instance;

    /**
     * Builds the instance on the first call and returns that same object on every later call. A
     * listener stored through one caller's result is therefore what getters reached from any other
     * caller return.
     */
    public static SDKListenerManager getInstance() {
        if (instance == null) {
            instance = new SDKListenerManager();
        }
        return instance;
    }


    /**
     * Private so that getInstance is the only way to get an instance, which keeps all callbacks in
     * one set of slots.
     */
    private SDKListenerManager() {
    }


    /**
     * Returns null until setCheckPermissionCallBack has stored a listener, so callers must check
     * before invoking it; the same holds for every getter in this class.
     */
    public CheckPermissionCallBack getCheckPermissionCallBack() {
        return checkPermissionCallBack;
    }

    /**
     * Passing null clears the slot, and the getter then returns null again; every setter here
     * behaves this way.
     */
    public void setCheckPermissionCallBack(CheckPermissionCallBack checkPermissionCallBack) {
        this.checkPermissionCallBack = checkPermissionCallBack;
    }

    public AskPermissionCallBack getAskPermissionCallBack() {
        return askPermissionCallBack;
    }

    public void setAskPermissionCallBack(AskPermissionCallBack askPermissionCallBack) {
        this.askPermissionCallBack = askPermissionCallBack;
    }

    /**
     * Writes the same videoAdsCallBack field as setAdsVideoCallBack further down, so whichever of
     * the two runs last decides what getVideoAdsCallBack returns.
     */
    public void setVideoAdsCallBack(VideoAdsCallBack videoAdsCallBack) {
        this.videoAdsCallBack = videoAdsCallBack;
    }


    public SavePhotoCallBack getSavePhotoCallBack() {
        return savePhotoCallBack;
    }

    public void setSavePhotoCallBack(SavePhotoCallBack callBack) {
        this.savePhotoCallBack = callBack;
    }


    public ScreenShotCallBack getScreenShotCallBack() {
        return screenShotCallBack;
    }

    public void setScreenShotCallBack(ScreenShotCallBack callBack) {
        this.screenShotCallBack = callBack;
    }

    public MakeOrderCallBack getMakeOrderCallBack() {
        return makeOrderCallBack;
    }

    public void setMakeOrderCallBack(MakeOrderCallBack callBack) {
        this.makeOrderCallBack = callBack;
    }

    public RegisterPushCallBack getRegisterPushCallBack() {
        return registerPushCallBack;
    }

    public void setRegisterPushCallBack(RegisterPushCallBack registerPushCallBack) {
        this.registerPushCallBack = registerPushCallBack;
    }

    public BackPressedCallBack getBackPressedCallback() {
        return backPressedCallback;
    }

    public void setBackPressedCallback(BackPressedCallBack backPressedCallback) {
        this.backPressedCallback = backPressedCallback;
    }


    public SocialCallBack getSocialCallBack() {
        return socialCallBack;
    }

    public void setSocialCallBack(SocialCallBack callBack) {
        this.socialCallBack = callBack;
    }


    public GameInitCallBack getInitCallBack() {
        return initCallBack;
    }

    /**
     * This class only stores references and never invokes them. A listener set after its event has
     * already been reported does not receive that earlier result.
     */
    public void setInitCallBack(GameInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public GameInviteCallBack getInviteCallBack() {
        return inviteCallBack;
    }

    public void setInviteCallBack(GameInviteCallBack inviteCallBack) {
        this.inviteCallBack = inviteCallBack;
    }

    public GameLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(GameLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public GamePariseCallBack getPariseCallBack() {
        return pariseCallBack;
    }

    public void setPariseCallBack(GamePariseCallBack pariseCallBack) {
        this.pariseCallBack = pariseCallBack;
    }

    public GamePayCallBack getPayCallBack() {
        return payCallBack;
    }

    /**
     * Getters read the field at the moment they are called. Replacing the pay listener therefore
     * redirects every later getPayCallBack call to the new object, while a caller that already
     * fetched the old one keeps using it.
     */
    public void setPayCallBack(GamePayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public GameShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    public void setShareCallBack(GameShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return submitDataCallBack;
    }

    public void setSubmitDataCallBack(GameSubmitDataCallBack submitDataCallBack) {
        this.submitDataCallBack = submitDataCallBack;
    }

    public GameExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(GameExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public SDKSwitchCallBack getSwitchCallBack() {
        return switchCallBack;
    }

    public void setSwitchCallBack(SDKSwitchCallBack switchCallBack) {
        this.switchCallBack = switchCallBack;
    }

    public BindAccCallBack getBindAccCallBack() {
        return bindAccCallBack;
    }

    public void setBindAccCallBack(BindAccCallBack bindAccCallBack) {
        this.bindAccCallBack = bindAccCallBack;
    }

    /**
     * Binding and unbinding use separate slots, so registering a BindAccCallBack does not register
     * anything for unbinding.
     */
    public UnBindAccCallback getUnBindAccCallback() {
        return unBindAccCallback;
    }

    public void setUnBindAccCallback(UnBindAccCallback unBindAccCallback) {
        this.unBindAccCallback = unBindAccCallback;
    }

    public OpenPersonalCenterCallback getOpenPersonalCenterCallback() {
        return openPersonalCenterCallback;
    }

    public void setOpenPersonalCenterCallback(OpenPersonalCenterCallback openPersonalCenterCallback) {
        this.openPersonalCenterCallback = openPersonalCenterCallback;
    }

    public OpenAchievementSystemCallback getOpenAchievementSystemCallback() {
        return openAchievementSystemCallback;
    }

    public void setOpenAchievementSystemCallback(OpenAchievementSystemCallback openAchievementSystemCallback) {
        this.openAchievementSystemCallback = openAchievementSystemCallback;
    }

    public OpenCustomerServiceCallback getOpenCustomerServiceCallback() {
        return openCustomerServiceCallback;
    }

    public void setOpenCustomerServiceCallback(OpenCustomerServiceCallback openCustomerServiceCallback) {
        this.openCustomerServiceCallback = openCustomerServiceCallback;
    }

    public OpenEvaluationSystemCallback getOpenEvaluationSystemCallback() {
        return openEvaluationSystemCallback;
    }

    public void setOpenEvaluationSystemCallback(OpenEvaluationSystemCallback openEvaluationSystemCallback) {
        this.openEvaluationSystemCallback = openEvaluationSystemCallback;
    }

    public VoiceCallback getVoiceCallback() {
        return voiceCallback;
    }

    public void setVoiceCallback(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    /**
     * Has the same effect as setVideoAdsCallBack: both assign the one videoAdsCallBack field.
     */
    public void setAdsVideoCallBack(VideoAdsCallBack videoCallBack) {
        videoAdsCallBack = videoCallBack;
    }

    /**
     * Returns the listener from whichever video-ad setter ran last, or null if neither has run.
     */
    public VideoAdsCallBack getVideoAdsCallBack() {
        return videoAdsCallBack;
    }

    public BannerAdCallback getBannerAdCallback() {
        return bannerAdCallback;
    }

    public void setBannerAdCallback(BannerAdCallback bannerAdCallback) {
        this.bannerAdCallback = bannerAdCallback;
    }

    public VerifyCallback getVerifyCallback() {
        return verifyCallback;
    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    public GameLogoutCallBack getGameLogoutCallBack() {
        return gameLogoutCallBack;
    }

    public void setGameLogoutCallBack(GameLogoutCallBack gameLogoutCallBack) {
        this.gameLogoutCallBack = gameLogoutCallBack;
    }

    public GameTalkCallBack getGameTalkCallBack() {
        return gameTalkCallBack;
    }

    /**
     * Overwrites any talk listener stored earlier. The voiceCallback slot is separate and is not
     * touched.
     */
    public void setGameTalkCallBack(GameTalkCallBack gameTalkCallBack) {
        this.gameTalkCallBack = gameTalkCallBack;
    }

}
