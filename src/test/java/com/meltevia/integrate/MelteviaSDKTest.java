/*
 * Drives MelteviaSDK on the simulated channel against StubServer, a local HTTP server whose
 * request log and maps of users, orders, events, batches and deliveries the tests read. SDK
 * callbacks are dynamic proxies from cb, which append "name[args]" to calls and the first argument
 * to firstArgs. The await helpers poll those lists or the server state for up to 30 seconds. Flows
 * that show a dialog are answered by idling the main looper and clicking buttons on the latest
 * AlertDialog. setUp starts the server and builds an Activity before each test, and tearDown waits
 * for quiet before stopping the server.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.meltevia.achive.SimulateLifecycle;
import com.meltevia.integrate.api.IActivityListener;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.MessageBodyAudio;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.*;
import com.meltevia.integrate.plugins.BuglyPlugin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import server.StubServer;
import voicechat.VoiceChatService;

/**
 * The MelteviaSDK jobs on the simulated channel (SDK_Channel "0"), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedApp.class)
public class MelteviaSDKTest {
    /** A server that is down: a port of this machine that was just free. */
    private static String closedPort() {
        // Port 0 lets the system pick a free port. The socket closes on return, so nothing listens
        // at that URL unless another process takes the port in the meantime.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copy-on-write lists are used because proxies may record from HTTP threads while the test
     * thread streams over the lists.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Gains one entry per recorded call, in step with calls, so the same index finds a call's
     * first argument.
     */
    private final List<Object> firstArgs = new CopyOnWriteArrayList<>();
    private Activity activity;

    /** The stand-in's one port is shared with other test runs on this machine: wait for it. */
    static void startServer() {
        // Tries up to 601 times, 200 ms apart (about two minutes of waiting), then rethrows the
        // last IllegalStateException. An interrupted sleep just moves on to the next try.
        for (int i = 0; ; i++) {
            try {
                StubServer.start();
                return;
            } catch (IllegalStateException e) {
                if (i == 600) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    @Before
    public void setUp() {
        startServer();
        // INTERNET is granted at install on a device; Robolectric grants nothing by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // A plain Activity is enough, since the SDK receives it as the activity argument in every
        // call below.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MelteviaSDK.onCreate(activity, null);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Runs after a failing test too, so the server is still stopped.
        settle();
    }

    /** Lets this test's HTTP threads answer before the next test resets the singletons they use. */
    static void settle() throws InterruptedException {
        // A round counts as quiet when the main looper had nothing pending and the server log did
        // not grow during its 50 ms. Ten quiet rounds in a row end the wait, and 200 rounds (about
        // 10 seconds of sleep) cap it. Looper tasks run after each check, and any log lines they
        // cause reset the count in the next round.
        for (int quiet = 0, i = 0; quiet < 10 && i < 200; i++) {
            int before = StubServer.log.size();
            Thread.sleep(50);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && before == StubServer.log.size() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is stopped even when the loop ended on the cap.
        StubServer.stop();
    }

    /** A callback that records each call as "name[args]" and keeps its first argument. */
    @SuppressWarnings("unchecked")
    private <T> T cb(Class<T> type) {
        // Object methods are answered without recording: equals compares identity, hashCode is 0
        // and toString gives the interface name. Logging or hashing a callback therefore leaves
        // calls untouched.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : type.getName();
            }
            // A call with no arguments or a null first argument stores "", so firstArgs still
            // gains one entry per call.
            firstArgs.add(a == null || a[0] == null ? "" : a[0]);
            // Example: loginFail(0, 111111, "x") is recorded as "loginFail[0, 111111, x]", and a
            // call without arguments as "name[]".
            calls.add(m.getName() + (a == null ? "[]" : Arrays.toString(a)));
            return null;
        });
    }

    private void await(BooleanSupplier done) {
        // The failure message carries both calls and the server log, to show how far the flow got.
        SimulatedApp.await(done, 30000, () -> "calls: " + calls + " server: " + StubServer.log);
    }

    /** Waits for the call that starts with the prefix and returns it. */
    private String await(String prefix) {
        await(() -> calls.stream().anyMatch(c -> c.startsWith(prefix)));
        // Returns the earliest matching call, not the newest, which is why tests clear calls
        // before waiting for the same name again.
        return calls.stream().filter(c -> c.startsWith(prefix)).findFirst().get();
    }

    private AlertDialog dialog() {
        // Idling first lets dialogs posted to the main looper appear before the latest one is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String message() {
        // String.valueOf gives "null" for a dialog without a message instead of throwing.
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    private void click(int button) {
        dialog().getButton(button).performClick();
        // Idled again so that work posted by the click runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init() {
        MelteviaSDK.initSDK(activity, cb(GameInitCallBack.class));
        await("initSuccess");
        // calls is cleared so that later assertions see only the test's own callbacks.
        calls.clear();
    }

    /** Types into the simulated login dialog and confirms. */
    private void typeLogin(String account, String password, String age) {
        // The simulated dialog's account, password and age fields are found by the ids 1, 2 and 3.
        AlertDialog d = dialog();
        ((EditText) d.findViewById(1)).setText(account);
        ((EditText) d.findViewById(2)).setText(password);
        ((EditText) d.findViewById(3)).setText(age);
        click(DialogInterface.BUTTON_POSITIVE);
    }

    private void login(String account) {
        init();
        MelteviaSDK.setLoginCallback(cb(GameLoginCallBack.class));
        MelteviaSDK.showLogin(activity);
        typeLogin(account, "pw", "20");
        // The login callback is set before showLogin so that the result reaches the recording
        // proxy.
        await("loginSuccess");
    }

    private List<String> simulateLog() {
        return ShadowLog.getLogsForTag("simulate").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private PayParams payParams(String gameOrderId, boolean gameCoin) {
        RoleParams role = new RoleParams();
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("10");
        PayParams params = new PayParams();
        params.setOrderId(gameOrderId);
        params.setProductId("p60");
        params.setProductName("60 gems");
        params.setMoney("60");
        params.setCoinType("CNY");
        params.setRoleParams(role);
        if (gameCoin) {
            params.setChannelProductType(PayParams.PRODUCT_TYPE_GAME_COIN);
        }
        return params;
    }

    /** Pays and answers the simulated pay dialog of the order the stand-in created. */
    private void pay(PayParams params, int button) {
        // The wait needs a new order on the server and a showing dialog whose message holds this
        // game order id, so the click cannot hit an older dialog.
        int before = StubServer.orders.size();
        MelteviaSDK.pay(activity, params, cb(GamePayCallBack.class));
        await(() -> StubServer.orders.size() == before + 1 && dialog().isShowing() && message().contains(params.getGameOrderId()));
        click(button);
    }

    @Test
    public void appStartReachesFactoryConfigAndLifecycle() {
        // No test code has called init yet, so the component was set up during application start.
        assertTrue(SDKMeltevia.getInstance().isComponentInit());
        assertEquals("1001", MelteviaSDK.getData(activity).getValue("appId"));
        assertTrue(ComponentFactory.getInstance().getAdapter(ComponentFactory.LIFECYCLE, IActivityListener.class) instanceof SimulateLifecycle);
        List<String> log = simulateLog();
        // Only the before* and application* entries are compared, each cut at "--" to drop its
        // arguments, so their order is fixed.
        assertEquals(Arrays.asList("beforeAttachBaseContext", "applicationInit", "applicationAttachBaseContext", "applicationOnCreate"),
                log.stream().filter(l -> l.startsWith("before") || l.startsWith("application")).map(l -> l.split("--")[0]).collect(Collectors.toList()));
        assertTrue(log.contains("SimulatePush.setAutoInit----autoInit:false"));
        assertTrue(log.contains("onCreate"));
        // A first launch has no saved state, and still reaches the channel.
        MelteviaSDK.launchActivityOnCreate(activity, null);
        assertTrue(simulateLog().contains("launchActivityOnCreate"));
        // Tracked before consent, the start-up event goes out with the first event once analytics runs.
        init();
        // showLogin is called only after the log center has initialised, so the queued start-up
        // event can go out with it.
        await(() -> StubServer.log.contains("POST /log/logcenter/init -> 200"));
        MelteviaSDK.showLogin(activity);
        // The event may arrive alone or inside a batch, so both are searched.
        await(() -> (StubServer.events.toString() + StubServer.batches).contains("game_start_up"));
        // A success carries the success code, 0.
        assertTrue(StubServer.events.stream().anyMatch(e -> e.get("eventValue").contains("\"game_start_up\"")
                && e.get("eventValue").contains("\"messageType\":0,")));
    }

    @Test
    public void initChannelFirstAgreesPrivacyAndMergesServerConfig() {
        // Consent has not been given before init; init gives it.
        assertFalse(MelteviaSDK.isAgreedPrivacy());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        init();
        assertTrue(MelteviaState.getInstance().isInit());
        assertTrue(MelteviaSDK.isAgreedPrivacy());
        // init installs a new default crash handler, and a second BuglyPlugin.init leaves that
        // same handler in place. The old handler is then put back for the tests that follow.
        Thread.UncaughtExceptionHandler crashReports = Thread.getDefaultUncaughtExceptionHandler();
        assertNotSame(before, crashReports);
        BuglyPlugin.getInstance().init();
        assertSame(crashReports, Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(before);
        // The config keeps the MD5 of the host file that the server served.
        assertEquals(StubServer.md5(StubServer.hostJson), SDKMeltevia.getInstance().getSDKParams().getValue("hostInfoFileMD5"));
        assertTrue(StubServer.log.contains("POST /config-abstract/abstract/config/init -> 200"));
        await(() -> StubServer.log.stream().anyMatch(l -> l.contains(" /log/")));
    }

    @Test
    public void initPlatformFirstRunsThePlatformBeforeTheChannel() {
        // This overload takes the base URL, appId and packageId, and the platform config call is
        // made exactly once.
        MelteviaSDK.initSDK(activity, StubServer.BASE, "1001", "2001", cb(GameInitCallBack.class));
        await("initSuccess");
        assertTrue(SDKMeltevia.getInstance().isAbstractFirst());
        assertEquals(1, StubServer.log.stream().filter(l -> l.contains("config/init")).count());
        assertTrue(MelteviaSDK.isAgreedPrivacy());
    }

    @Test
    public void initFailsWith111101WhenTheServerIsDownAnd111102OnABadCode() {
        // A closed port makes the request fail; this is answered as 111101 and init stays undone.
        // A wrong appKey makes the server reply 401, answered as 111102 with that code in the
        // message.
        SDKMeltevia.getInstance().getSDKParams().put("abstractHost", closedPort());
        MelteviaSDK.initSDK(activity, cb(GameInitCallBack.class));
        assertTrue(await("initFail").startsWith("initFail[111101, "));
        assertFalse(MelteviaState.getInstance().isInit());
        calls.clear();
        SDKMeltevia.getInstance().getSDKParams().put("abstractHost", StubServer.BASE);
        SDKMeltevia.getInstance().getSDKParams().put("appKey", "wrong");
        MelteviaSDK.initSDK(activity, cb(GameInitCallBack.class));
        assertEquals("initFail[111102, sdk server code is401]", await("initFail"));
    }

    @Test
    public void loginThroughTheDialogThenFromTheSavedLogin() throws Exception {
        login("alice");
        // Only loginSuccess was recorded, since init cleared calls.
        assertEquals(1, calls.size());
        String userId = MelteviaSDK.getLoginResult().getUserId();
        // The server keys users by appId/channelId/account and keeps the typed password as the
        // channel token.
        Map<String, String> user = StubServer.users.get("1001/9/alice");
        assertEquals(user.get("userId"), userId);
        String token = MelteviaSDK.getLoginResult().getToken();
        assertEquals(user.get("token"), token);
        assertEquals("pw", user.get("channelToken"));
        JSONObject json = new JSONObject(MelteviaSDK.getLoginResult().toJsonString());
        // The login JSON carries the same user and the 1001, 2001 and 9 ids from the config.
        assertEquals(userId + "/1001/2001/9", json.getString("userId") + "/" + json.getString("appId") + "/" + json.getString("packageId") + "/" + json.getString("channelId"));
        AlertDialog first = dialog();
        calls.clear();
        MelteviaSDK.autoLogin(activity);
        await("loginSuccess");
        // autoLogin with a saved login shows no new dialog: the latest dialog is still the first
        // one.
        assertEquals(first, dialog());
        assertEquals(userId, MelteviaSDK.getLoginResult().getUserId());
        // The saved login gives the same user but a new token.
        assertNotEquals(token, MelteviaSDK.getLoginResult().getToken());
    }

    @Test
    public void loginDialogRefusesAnEmptyFieldAndCancelFails() {
        init();
        MelteviaSDK.setLoginCallback(cb(GameLoginCallBack.class));
        MelteviaSDK.autoLogin(activity);
        // An empty password shows a toast, keeps the dialog open and calls nothing back.
        typeLogin("bob", "", "20");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertTrue(calls.isEmpty());
        click(DialogInterface.BUTTON_NEGATIVE);
        // Cancel answers loginFail with type 0, code -1 and the userCancel reason, and no login is
        // kept.
        assertEquals("loginFail[0, -1, intergrate user add fail:userCancel]", await("loginFail"));
        assertNull(MelteviaSDK.getLoginResult());
    }

    @Test
    public void loginBeforeInitFailsWith111111() {
        MelteviaSDK.setLoginCallback(cb(GameLoginCallBack.class));
        MelteviaSDK.showLogin(activity);
        // Before init the failure comes at once with 111111, and no dialog is built.
        assertEquals("loginFail[0, 111111, intergrate user add fail:not init!]", await("loginFail"));
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void switchShowsTheLoginDialogAndLogoutAnswers() {
        login("carol");
        MelteviaSDK.switchListener(activity, cb(SDKSwitchCallBack.class));
        MelteviaSDK.switchAccount(activity);
        // Switching answers doSwitch(false) and reopens the login dialog under the switch-account
        // title.
        assertEquals("doSwitch[false]", await("doSwitch"));
        assertEquals("切换账号", shadowOf(dialog()).getTitle().toString());
        MelteviaSDK.setLogoutCallback(cb(GameLogoutCallBack.class));
        MelteviaSDK.logout(activity);
        await("logoutSuccessCallback");
        // Logout clears the stored login.
        assertNull(MelteviaSDK.getLoginResult());
    }

    @Test
    public void payConfirmGivesTheOrderJson() throws Exception {
        login("dave");
        pay(payParams("g1", false), DialogInterface.BUTTON_POSITIVE);
        // The last first argument is the order JSON handed to paySuccess.
        JSONObject json = new JSONObject((String) firstArgs.get(firstArgs.size() - 1));
        assertTrue(calls.get(calls.size() - 1).startsWith("paySuccess["));
        // The first order in StubServer.orders is taken as this test's order.
        String id = StubServer.orders.keySet().iterator().next();
        assertEquals(id, json.getString("orderId"));
        assertEquals("g1", json.getString("gameOrderId"));
        // The server stored the SDK user id as the order's thirdUserId.
        assertEquals(MelteviaSDK.getLoginResult().getUserId(), StubServer.orders.get(id).get("thirdUserId"));
    }

    @Test
    public void payCancelAnswersTwiceAndFinishesTheOrder() {
        login("erin");
        pay(payParams("g2", false), DialogInterface.BUTTON_NEGATIVE);
        await("payCancel[");
        assertTrue(calls.contains("payCancel[]"));
        Map<String, String> order = StubServer.orders.values().iterator().next();
        // After the cancel, the SDK finishes the order on the server with finishType 10 and the
        // reason "user cancel".
        await(() -> "10".equals(order.get("finishType")));
        assertEquals("user cancel", order.get("reason"));
    }

    @Test
    public void gameCoinPayIsUnpaidUntilBillingSaysPaid() {
        login("frank");
        pay(payParams("g3", true), DialogInterface.BUTTON_POSITIVE);
        // Game-coin pay asks billing, whose default answer is not paid. The server then replies
        // 402 and the order is finished with type 10.
        assertTrue(await("payFail").contains(", 111102, sdk server code is402, "));
        Map<String, String> unpaid = StubServer.orders.values().iterator().next();
        await(() -> "10".equals(unpaid.get("finishType")));

        // From here on billing reports every order as paid, so the next game-coin order succeeds
        // and is stored as paid with 60 coins.
        StubServer.billing = (order, request) -> true;
        pay(payParams("g4", true), DialogInterface.BUTTON_POSITIVE);
        await("paySuccess");
        assertTrue(StubServer.orders.values().stream().anyMatch(o -> "paid".equals(o.get("state")) && "60".equals(o.get("payCoin"))));
    }

    @Test
    public void finishOrderPostsTheDeliveryAndAnswers() {
        init();
        FinishOrderParams params = new FinishOrderParams();
        params.setGameUserId("u1");
        params.setGameOrderId("g5");
        params.setTransactionID("T1");
        params.setProductNum(1);
        MelteviaSDK.finishOrder(activity, params, cb(FinishOrderCallback.class));
        // The server recorded the delivery with its game order id.
        await("finish[]");
        assertEquals("g5", StubServer.deliveries.get(0).get("gameOrderId"));
        // With the delivery URL on a closed port, the same call answers fail(1000).
        SDKMeltevia.getInstance().getSDKParams().put("notifyGameSendUrl", closedPort());
        MelteviaSDK.finishOrder(activity, params, cb(FinishOrderCallback.class));
        assertEquals("fail[1000]", await("fail"));
    }

    @Test
    public void accountScreensShowTheSimulatedDialogs() {
        init();
        AchievementParams achievement = new AchievementParams();
        achievement.setType("3");
        // Each screen opened after init shows a simulated dialog instead of calling back.
        MelteviaSDK.openPersonalCenter(activity, "{}", cb(OpenPersonalCenterCallback.class));
        assertEquals("模拟个人中心", shadowOf(dialog()).getTitle().toString());
        MelteviaSDK.openAchievementSystem(activity, achievement, cb(OpenAchievementSystemCallback.class));
        assertTrue(message().startsWith("模拟打开成就系统："));
        MelteviaSDK.openCustomerService(activity, new CustomerServiceParam(), cb(OpenCustomerServiceCallback.class));
        assertTrue(message().startsWith("模拟打开客服系统："));
        MelteviaSDK.openEvaluationSystem(activity, "{\"p\":1}", cb(OpenEvaluationSystemCallback.class));
        assertEquals("模拟打开成就系统：{\"p\":1}", message());
        MelteviaSDK.bindAccount(activity, 2, cb(BindAccCallBack.class));
        assertEquals("模拟绑定账户：绑定账户类型：2", message());
        MelteviaSDK.unBindAccount(activity, 2, cb(UnBindAccCallback.class));
        assertEquals("模拟解绑账户：解绑账户类型：2", message());
        // setFloatVisible only logs, under the Road7 tag.
        MelteviaSDK.setFloatVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Road7").stream().anyMatch(l -> l.msg.equals("setFloatVisible == > true")));
        MelteviaSDK.updateAccSuccess();
        MelteviaSDK.exit(activity, cb(GameExitCallBack.class));
        MelteviaSDK.openVerify(activity, "{}", cb(VerifyCallback.class));
        assertEquals("模拟打开实名认证：{}", message());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(await("finish").startsWith("finish[200, {"));
        // Only the verify result was recorded, so none of the earlier screens, exit or
        // updateAccSuccess called back.
        assertEquals(1, calls.size());
    }

    @Test
    public void accountScreensBeforeInitAnswer111100() {
        AchievementParams achievement = new AchievementParams();
        achievement.setType("3");
        MelteviaSDK.openPersonalCenter(activity, "{}", cb(OpenPersonalCenterCallback.class));
        MelteviaSDK.openAchievementSystem(activity, achievement, cb(OpenAchievementSystemCallback.class));
        MelteviaSDK.openCustomerService(activity, new CustomerServiceParam(), cb(OpenCustomerServiceCallback.class));
        MelteviaSDK.openEvaluationSystem(activity, "{}", cb(OpenEvaluationSystemCallback.class));
        MelteviaSDK.openVerify(activity, "{}", cb(VerifyCallback.class));
        MelteviaSDK.bindAccount(activity, 2, cb(BindAccCallBack.class));
        MelteviaSDK.unBindAccount(activity, 2, cb(UnBindAccCallback.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Before init each screen answers at once with 111100, in call order, and opens no dialog.
        assertEquals(Arrays.asList("openPersonalCenterBack[111100, not init or Login]",
                "openAchievementSystemBack[3, 111100, not init or Login]", "openCustomerServiceBack[-1, 111100, not init or Login]",
                "openEvaluationSystemBack[111100, not init or Login]", "finish[111100, not int or Login]",
                "bindFail[2, 111100, not int or Login]", "unBindFail[2, 111100, not int or Login]"), calls);
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void socialPluginShowsTheSimulatedShare() {
        // Sharing opens its dialog without init.
        MelteviaSDK.socialPlugin(activity, SocialParams.parse("{\"code\":1,\"title\":\"t1\",\"url\":\"http://x\"}"), cb(SocialCallBack.class));
        assertTrue(message().startsWith("模拟社会化："));
        assertTrue(message().contains("t1"));
    }

    @Test
    public void registerPushReachesThePushSlotAfterInit() {
        // Before init, push registration fails with 111100; after init it only logs the openId and
        // calls nothing back.
        MelteviaSDK.registerPush(activity, "u9", cb(RegisterPushCallBack.class));
        assertEquals("onFail[111100, not int or Login]", await("onFail"));
        init();
        MelteviaSDK.registerPush(activity, "u9", cb(RegisterPushCallBack.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertTrue(simulateLog().contains("模拟推送注册,openId :u9"));
    }

    @Test
    public void permissionsAnswerZeroOneOrTwo() {
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        MelteviaSDK.checkPermission(activity, 1, camera, cb(CheckPermissionCallBack.class));
        MelteviaSDK.requestPermission(activity, 1, camera, cb(AskPermissionCallBack.class));
        // The request code of the first request is used for every result below.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        MelteviaSDK.onRequestPermissionsResult(code, camera, denied);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], true);
        MelteviaSDK.requestPermission(activity, 1, camera, cb(AskPermissionCallBack.class));
        MelteviaSDK.onRequestPermissionsResult(code, camera, denied);
        shadowOf(activity.getApplication()).grantPermissions(camera);
        MelteviaSDK.requestPermission(activity, 1, camera, cb(AskPermissionCallBack.class));
        MelteviaSDK.checkPermission(activity, 1, camera, cb(CheckPermissionCallBack.class));
        shadowOf(Looper.getMainLooper()).idle();
        // A denied check gives 1, a denial without rationale gives 2 and a denial with rationale
        // gives 1; a granted request and a granted check both give 0.
        assertEquals(Arrays.asList("result[1]", "result[2]", "result[1]", "result[0]", "result[0]"), calls);
        MelteviaSDK.openPermissionsSetting(activity, 1, camera);
        // The settings screen is opened with the app details action.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void adsAndScreenshotsAnswerTheirCallbacks() {
        MelteviaSDK.initAdsSDK(activity);
        MelteviaSDK.loadRewardAd(activity, new AdConfig(), cb(VideoAdsCallBack.class));
        MelteviaSDK.showRewardAd();
        MelteviaSDK.loadBannerAd(activity, new AdConfig(), cb(BannerAdCallback.class));
        MelteviaSDK.startScreenShotListen(cb(ScreenShotCallBack.class));
        MelteviaSDK.saveGamePhotoToAlbum(activity, "p.png", cb(SavePhotoCallBack.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The simulated channel answers at once. Loading and showing the reward ad fires the full
        // sequence ending in no reward, and the banner fails. The screenshot listener gets a path,
        // and saving a photo reports success and then failure.
        assertEquals(Arrays.asList("onRewardVideoLoaded[]", "VideoAdClicked[]", "onVideoAdClosed[]", "onVideoAdDisplayed[]",
                "onVideoAdReward[]", "onVideoAdDontReward[close to early]", "onAdLoadFail[simulated channel has no banner]",
                "getScreenShotPath[Simulate/Screen/Success]", "savePhotoResult[true, saveGame/Success!!]",
                "savePhotoResult[false, saveGame/false!!]"), calls);
    }

    @Test
    public void voiceLoginSendReceiveDownloadPlayAndLogout() throws Exception {
        // A second user logs in and joins room1 directly on VoiceChatService, so it can receive
        // and send messages.
        VoiceChatService service = VoiceChatService.getInstance();
        List<VoiceChatService.Message> other = new ArrayList<>();
        service.login("u2", "t2", other::add);
        service.join("u2", "room1");
        MelteviaSDK.initVoice(activity, cb(VoiceCallback.class));
        MelteviaSDK.voiceLogin("u1", "pw", "t1");
        // Voice login answers with the user id and 0.
        assertEquals("loginCallback[u1, 0]", await("loginCallback"));
        MelteviaSDK.joinChatRoom("room1");
        MelteviaSDK.startRecordAudioMessage("room1", VoiceChatService.CHAT_ROOM, "hi", true, false);
        MelteviaSDK.stopAndSendAudioMessage();
        String sent = await("onSendAudioMessageCallBack");
        assertEquals(1, other.size());
        assertEquals("hi", other.get(0).param);
        // The sent callback begins with the id of the message the second user received, status 0,
        // the room and the sender.
        assertTrue(sent.startsWith("onSendAudioMessageCallBack[" + other.get(0).id + ", 0, room1, u1, 2, 2, true, "));

        File audio = File.createTempFile("voice", ".amr");
        Files.write(audio.toPath(), new byte[]{1, 2, 3});
        // The incoming message is 3 bytes long, with an audio time of 3 and the param "from u2".
        VoiceChatService.Message incoming = service.send("u2", "room1", VoiceChatService.CHAT_ROOM, audio, 3, "from u2");
        await("receiveVoiceMsg");
        VoiceMessage received = (VoiceMessage) firstArgs.get(firstArgs.size() - 1);
        assertEquals("u2", received.getSenderId());
        assertEquals(3, ((MessageBodyAudio) received.getMessageBody()).getAudioTime());
        assertEquals("from u2", ((MessageBodyAudio) received.getMessageBody()).getParam());

        File saved = new File(activity.getCacheDir(), "v.amr");
        MelteviaSDK.downloadVoice(incoming.id, saved.getPath());
        assertTrue(await("onDownloadCallBack").startsWith("onDownloadCallBack[0, "));
        // The download wrote the same 3 bytes to the target path.
        assertEquals(3, saved.length());
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Registers a 3000 ms clip at that path so that the shadow MediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MelteviaSDK.startPlayAudio(saved.getPath());
        assertTrue(players.get(0).isPlaying());
        MelteviaSDK.stopPlayAudio();
        // Stopping releases the player, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        MelteviaSDK.downloadVoice(-1, saved.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // An unknown id answers NO_MESSAGE with a null url and the requested path.
        assertTrue(calls.contains("onDownloadCallBack[" + VoiceChatService.NO_MESSAGE + ", null, " + saved.getPath() + "]"));

        MelteviaSDK.leaveChatRoom("room1");
        // Leaving removes the SDK user from the room's members.
        assertFalse(service.roomMembers("room1").contains("u1"));
        MelteviaSDK.voiceLogout();
        await("logoutCallback");
    }

    @Test
    public void queriesAnswerFromTheConfigAndTheChannel() {
        // A null context gives null config data.
        assertNull(MelteviaSDK.getConfigData(null));
        assertNotNull(MelteviaSDK.getConfigData(activity));
        assertEquals("2001", MelteviaSDK.getData(activity).getValue("packageId"));
        assertTrue(MelteviaSDK.isFunctionSupported("openPersonalCenter"));
        // The simulated channel supports openPersonalCenter but not backPressed.
        assertFalse(MelteviaSDK.isFunctionSupported("backPressed"));
    }

    @Test
    public void aSlotTheChannelDoesNotFillOnlyLogs() {
        // With SDK_Channel set to none, no component fills the share slot. socialPlugin then shows
        // no dialog and only logs, and logout is reported as unsupported.
        ComponentFactory.getInstance().getSDKConfigData(activity).put("SDK_Channel", "none");
        MelteviaSDK.socialPlugin(activity, SocialParams.parse("{}"), cb(SocialCallBack.class));
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(MelteviaSDK.isFunctionSupported("logout"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("channel none has no IShare.socialPlugin")));
    }
}
