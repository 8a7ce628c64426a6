/*
 * Hosts the LayaAir GameEngine as the content view and passes its lifecycle, result and permission
 * callbacks on to MelteviaSDK. onCreate registers the instance with JSBridge and then reads the
 * SDK config once for the game URL, the update URL and the abstract host. It starts the engine,
 * the splash, an XUpdate check and a ping, in that order. Login state reaches JS through the
 * static loginResult field followed by JSBridge.nativeCallJs. In this class autoLogin runs only
 * from initGameSDK's success callback and from the logout callback set there.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.xuexiang.xupdate.XUpdate;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionHelper;

import layaair.game.Market.GameEngine;
import update.CustomUpdateParser;
import update.CustomUpdatePrompter;

/**
 * The game's launcher: the splash over the LayaAir engine that runs the HTML5 game at the config's gameUrl.
 * Closing the splash inits the SDK and logs in; the results reach the game through JSBridge.
 */
public class MainActivity extends Activity {
    /** The login JSON handed to JS by JSBridge.nativeCallJs; null when not logged in. */
    public static String loginResult = null;
    public static boolean layaLoadFinished = false;
    /**
     * Both stay 0 until onAttachedToWindow fills them from NotchUtils, so a read before the window
     * is attached gets 0.
     */
    public static int statusBarHeight = 0;
    public static int sreenRotation = 0;
    /**
     * Static, so each onCreate replaces the splash reference of any earlier instance.
     */
    public static SplashDialog mSplashDialog;

    /**
     * Built in onCreate; permission results reach it through EasyPermissionHelper in
     * onRequestPermissionsResult.
     */
    public EasyPermission easyPermission;
    private GameEngine mEngine;
    /**
     * Created and started at the end of onCreate and released in onDestroy.
     */
    private PingNetManager mPingNetManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Called after super, so the SDK receives a context that is already attached.
        MelteviaSDK.activityAttachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so JS calls that arrive while the engine starts already find this activity;
        // each new instance replaces the static reference.
        JSBridge.mMainActivity = this;
        easyPermission = EasyPermission.build();
        // launchActivityOnCreate runs before the plain onCreate, and both run before getData reads
        // the config.
        MelteviaSDK.launchActivityOnCreate(this, savedInstanceState);
        MelteviaSDK.onCreate(this, savedInstanceState);

        SDKConfigData config = MelteviaSDK.getData(this);
        mEngine = new GameEngine(this);
        // The game URL option is set before game_plugin_init(3), and the engine's view is taken
        // only after init.
        mEngine.game_plugin_set_option("gameUrl", config.getValue("gameUrl"));
        mEngine.game_plugin_init(3);
        setContentView(mEngine.game_plugin_get_view());

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // The check asks updateUrl; CustomUpdateParser reads the reply and CustomUpdatePrompter
        // shows the result.
        XUpdate.newBuild(this)
                .updateUrl(config.getValue("updateUrl"))
                .updateParser(new CustomUpdateParser(this))
                .updatePrompter(new CustomUpdatePrompter(this))
                .update();

        mPingNetManager = new PingNetManager(Uri.parse(config.getAbstractHost()).getHost());
        mPingNetManager.startPing();
    }

    /** Runs when the splash closes: init (after the privacy consent), then auto-login, account switch, logout and voice. */
    public void initGameSDK() {
        GameApplication.initSDK(this, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                Log.i("TAG_Wartune", "SDK初始化成功");
                // Login starts first; the switch listener and the logout callback are set only
                // after a successful init.
                autoLogin();
                GameApplication.switchListener(MainActivity.this, null);
                // A channel's logout (vivo's account switch, a logout in its account screen): log in again.
                MelteviaSDK.setLogoutCallback(new GameLogoutCallBack() {
                    @Override
                    public void logoutSuccessCallback() {
                        // Each logout leads straight into a new auto-login, whose result again
                        // goes to JS.
                        autoLogin();
                    }
                });
                GameApplication.initVoice(MainActivity.this, null);
            }

            @Override
            public void initFail(int errorCode, String errorMsg) {
                // A failed init is only logged: loginResult is left as it was and JS is not
                // called.
                Log.i("TAG_Wartune", "SDK初始化失败 errorCode:" + errorCode + " errorMsg:" + errorMsg);
            }

            // The goods and extra-info callbacks are left empty, so their messages are dropped.
            @Override
            public void localGoodsCallback(String msg) {
            }

            @Override
            public void exInfoBack(String msg) {
            }
        });
    }

    /**
     * Both outcomes end in JSBridge.nativeCallJs, so the game hears once per attempt. loginResult
     * is set first because the bridge reads that field.
     */
    public void autoLogin() {
        GameApplication.autoLogin(this, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {
                loginResult = result.toJsonString();
                JSBridge.nativeCallJs();
            }

            @Override
            public void loginFail(int type, int errorCode, String errorMsg) {
                Log.i("TAG_Wartune", "自动登录失败 errorCode:" + errorCode + " errorMsg:" + errorMsg);
                // Cleared so that a failed attempt after a logout is not reported with the old
                // login.
                loginResult = null;
                JSBridge.nativeCallJs();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The notch helper runs first, then the status bar height and the rotation are read from
        // it.
        NotchUtils.onAttachedToWindow(this);
        statusBarHeight = NotchUtils.getStatusBarHeight(this);
        sreenRotation = NotchUtils.getSreenRotation(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees every result, the photo one included, before the check below.
        MelteviaSDK.onActivityResult(requestCode, resultCode, data);
        // 2: the photo picked for JSBridge.requestPhoto
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            JSBridge.callJS_getPhotoURI("\"" + data.getData() + "\"");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the permission helper and the SDK receive each result, the helper first.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        MelteviaSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MelteviaSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MelteviaSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MelteviaSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelteviaSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MelteviaSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        // The ping is released and the SDK is told before super.onDestroy runs.
        mPingNetManager.release();
        MelteviaSDK.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MelteviaSDK.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MelteviaSDK.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MelteviaSDK.activityOnConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MelteviaSDK.onWindowFocusChanged(hasFocus);
    }
}
