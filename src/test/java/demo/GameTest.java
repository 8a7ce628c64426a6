/*
 * Drives the game's MainActivity by calling JSBridge methods by name through
 * ExportJavaFunction.callMethod, as the game's JavaScript would. Native replies are read from the
 * scripts that ConchJNI records. StubServer answers all HTTP, VivoUnionSDK exposes billing, role
 * reports and jumps, and LayaConch5 records reloads. The App subclass clears singletons by
 * reflection before the application attaches, so each test starts fresh. await() scans the scripts
 * from a moving mark, so each awaited reply must come after the previous one.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.SimulatedApp;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.renlara.library.WebViewActivity;
import com.renlara.library.WebViewHelper;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.conch.LayaConch5;
import server.StubServer;
import voicechat.VoiceChatService;

/**
 * The game's jobs as its JavaScript drives them through the LayaAir stand-in, on the shipped vivo channel
 * (logout on the simulated one), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTest.App.class)
public class GameTest {

    /** The game app with the singletons of earlier tests cleared first. */
    public static class App extends GameApplication {
        /**
         * The reset runs before super.attachBaseContext so this application's startup rebuilds the
         * singletons instead of reusing ones left by an earlier test in the same JVM. Each listed
         * com.renlara class has its static instance nulled, and PingNetManager.lostRate is set to
         * -1.
         */
        @Override
        protected void attachBaseContext(Context base) {
            try {
                Method reset = Class.forName("com.meltevia.integrate.SimulatedApp").getDeclaredMethod("resetSingletons");
                reset.setAccessible(true);
                reset.invoke(null);
                for (String c : new String[]{"vivo.helper.GameEventHelper", "vivo.helper.LoginHelper", "vivo.helper.PayHelper",
                        "vivo.helper.LifeCycleHelper", "vivo.helper.InitHelper", "vivo.sdk.PocketSDK", "library.WebViewHelper"}) {
                    set(Class.forName("com.renlara." + c), "instance", null);
                }
                set(PingNetManager.class, "lostRate", -1d);
            } catch (Exception e) {
                // A reflection failure aborts setup instead of letting the test run on stale
                // state.
                throw new IllegalStateException(e);
            }
            // These MainActivity statics outlive an activity instance, so they are reset with the
            // singletons.
            MainActivity.loginResult = null;
            MainActivity.layaLoadFinished = false;
            super.attachBaseContext(base);
        }
    }

    /**
     * Writes a static field whatever its access; the null receiver means only static fields can be
     * set this way.
     */
    private static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity act;
    /**
     * Index in ConchJNI.scripts just past the last script that await() matched; starts at 0 for
     * each test instance.
     */
    private int mark;

    @Before
    public void setUp() throws Exception {
        // Retries every 200 ms, up to 601 attempts (about two minutes), rethrowing the last
        // failure.
        for (int i = 0; ; i++) {
            try {
                StubServer.start();
                break;
            } catch (IllegalStateException e) {
                if (i == 600) throw e;
                Thread.sleep(200);
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // The recorded scripts and reloads are shared statics, cleared so that await() and the
        // reload counts start from empty.
        ConchJNI.scripts.clear();
        LayaConch5.GetInstance().reloads.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Puts back a billing hook that does not pay, for the following tests.
        VivoUnionSDK.billing = order -> -1;
        // After taking the activity down, waits until the main looper is idle on three checks in a
        // row, 30 ms apart and at most 100 tries. Late callbacks therefore run before the server
        // stops.
        if (controller != null) controller.pause().stop().destroy();
        for (int quiet = 0, i = 0; quiet < 3 && i < 100; i++) {
            Thread.sleep(30);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
        }
        StubServer.stop();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        act = controller.get();
    }

    private Object js(String method, String args) throws Exception {
        // Arguments are a JSON array in the method's parameter order. The looper is idled
        // afterwards, so work the call posted has run before the result is used.
        Object r = ExportJavaFunction.callMethod("demo.JSBridge", method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    private void waitUntil(BooleanSupplier done, String what) {
        // Waits up to 20 s; the failure message lists every recorded script and the server log.
        SimulatedApp.await(done, 20000, () -> "no " + what + "; scripts: " + ConchJNI.scripts + " server: " + StubServer.log);
    }

    /** The next script, after those already awaited, that starts with prefix. */
    private String await(String prefix) {
        String[] found = new String[1];
        waitUntil(() -> {
            // Starts at mark, so a script matched before can't match again. For example, with
            // scripts [a, b, a], mark 0 and prefix "a", the first call returns index 0 and sets
            // mark to 1; the next finds index 2.
            for (int i = mark; i < ConchJNI.scripts.size(); i++) {
                if (ConchJNI.scripts.get(i).startsWith(prefix)) {
                    found[0] = ConchJNI.scripts.get(i);
                    mark = i + 1;
                    return true;
                }
            }
            return false;
        }, prefix);
        return found[0];
    }

    private AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is an AlertDialog that is still showing.
        assertTrue(d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    /** Start to the logged-in game: the splash closed, privacy agreed, init and auto-login done. */
    private String startGame() throws Exception {
        launch();
        js("LayaLoadFinish", "[]");
        js("loginSceneEnterOver", "[]");
        js("hideSplash", "[]");
        // Eight seconds of simulated time let the splash close so the privacy dialog can be
        // answered; pressing positive agrees to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the logged-in reply has appId "1001" as a string; before login the same call
        // carries -1 values.
        return await("NativeChannel.nativeCallJs({\"appId\":\"1001\"");
    }

    /** Start on the simulated channel (no privacy dialog) up to its login dialog. */
    private void startSimulated() throws Exception {
        // Channel "0" shows its own login dialog instead of the privacy dialog.
        ComponentFactory.getInstance().getSDKConfigData(app).put("SDK_Channel", "0");
        launch();
        js("loginSceneEnterOver", "[]");
        js("hideSplash", "[]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, "login dialog");
    }

    private String shownMessage() {
        // String.valueOf turns a missing message into "null" rather than throwing.
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    @Test
    public void startShowsTheSplashSendsTheGameInfoAndLogsInAfterPrivacy() throws Exception {
        launch();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertEquals(StubServer.BASE + "/", LayaConch5.GetInstance().getGameUrl());
        js("LayaLoadFinish", "[]");
        // LayaLoadFinish sends, in this order, the not-logged-in JSON, the package info, the
        // safe-area heights and the language; each await must find its script after the previous
        // one.
        assertEquals("NativeChannel.nativeCallJs({\"appId\":-1,\"packageId\":-1,\"channelId\":-1,\"userId\":-1,\"token\":-1})",
                await("NativeChannel.nativeCallJs("));
        assertEquals("NativeChannel.nativeCallJs_packageInfo(\"com.renlara.sqh5\", \"1.0\", 1)", await("NativeChannel.nativeCallJs_packageInfo("));
        assertEquals("NativeChannel.getNoSafeAreaHeight(0,0,0)", await("NativeChannel.getNoSafeAreaHeight("));
        await("NativeChannel.nativeCallJs_language(\"en_US\")");
        js("loginSceneEnterOver", "[]");
        js("hideSplash", "[]");
        // The splash is still showing after six seconds and gone after two more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(MainActivity.mSplashDialog.isShowing());
        // config/init must not be requested before privacy is agreed, and must be requested
        // afterwards.
        assertTrue(StubServer.log.stream().noneMatch(l -> l.contains("config/init")));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String login = await("NativeChannel.nativeCallJs({\"appId\":\"1001\"");
        assertTrue(StubServer.log.contains("GET /update/check -> 200"));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        String userId = StubServer.users.values().iterator().next().get("userId");
        assertTrue(login, login.contains("\"userId\":\"" + userId + "\""));
        assertTrue(StubServer.log.stream().anyMatch(l -> l.contains("config/init")));
    }

    @Test
    public void showLoginAndVivoLogoutGiveANewLoginAndAFailedAutoLoginTheNotLoggedInJson() throws Exception {
        String first = startGame();
        js("showLogin", "[]");
        String again = await("NativeChannel.nativeCallJs({\"appId\":\"1001\"");
        String token = StubServer.users.values().iterator().next().get("token");
        // The login from showLogin carries the server's current token, which must not have
        // appeared in the first login.
        assertTrue(again.contains("\"token\":\"" + token + "\"") && !first.contains(token));
        js("logout", "[]");
        String switched = await("NativeChannel.nativeCallJs({\"appId\":\"1001\"");
        assertFalse(switched.contains(token));
        // Points abstractHost at an address where the test expects the request to fail; autoLogin
        // must then answer with the -1 JSON and leave loginResult null.
        MelteviaSDK.getData(act).put("abstractHost", "http://127.0.0.1:9");
        js("autoLogin", "[]");
        await("NativeChannel.nativeCallJs({\"appId\":-1,");
        assertNull(MainActivity.loginResult);
    }

    @Test
    public void logoutSwitchesTheAccountOnTheSimulatedChannel() throws Exception {
        startSimulated();
        js("logout", "[]");
        await("NativeChannel.switchAccount(false)");
        AlertDialog sw = alert();
        // The switch dialog's three EditTexts have ids 1 to 3: the first gets player2, the other
        // two get 20.
        for (int i = 1; i <= 3; i++) ((EditText) sw.findViewById(i)).setText(i == 1 ? "player2" : "20");
        sw.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await("NativeChannel.nativeCallJs({").contains("\"channelUserId\":\"player2\""));
        js("logout", "[]");
        // Answering the next logout with the negative button leaves the game logged out, which the
        // -1 JSON confirms.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await("NativeChannel.nativeCallJs({\"appId\":-1,");
    }

    /**
     * Positional arguments for JSBridge.pay; GO1 is later looked for among the server's orders.
     */
    private static final String PAY = "[1, \"GO1\", \"p1\", \"cp1\", \"Gem\", \"60 gems\", \"6.00\", 60, \"gx\", 1, \"CNY\", \"gem\", \"ox\","
            + " \"s1\", \"ps1\", \"S1\", \"r1\", \"Hero\", \"5\", 2, \"rx\"]";

    @Test
    public void payCreatesTheOrderAndAnswersUnpaidUnlessBillingPays() throws Exception {
        startGame();
        js("pay", PAY);
        // While billing does not pay, onPayResult(0) is expected even though the order was
        // created; once billing returns 0 the result is 1.
        assertEquals("NativeChannel.onPayResult(0)", await("NativeChannel.onPayResult("));
        assertTrue(StubServer.orders.values().stream().anyMatch(o -> o.containsValue("GO1")));
        VivoUnionSDK.billing = order -> 0;
        js("pay", PAY);
        assertEquals("NativeChannel.onPayResult(1)", await("NativeChannel.onPayResult("));
    }

    @Test
    public void gameEventsReachTheChannelAndTrackingTheLogCenter() throws Exception {
        startGame();
        int events = StubServer.events.size();
        js("postGameEvent", "[1024, \"{\\\"serverId\\\":\\\"s1\\\",\\\"serverName\\\":\\\"S1\\\",\\\"roleId\\\":\\\"r1\\\","
                + "\\\"roleName\\\":\\\"Hero\\\",\\\"roleLevel\\\":\\\"5\\\",\\\"vipLevel\\\":2}\", \"ex\"]");
        js("postGameEvent", "[1040, \"\", \"ex2\"]");
        // Events 1024 and 1040 must each produce a role report, and the second report must carry
        // roleId r1.
        waitUntil(() -> VivoUnionSDK.roleReports.size() == 2, "role reports");
        assertEquals("r1", VivoUnionSDK.roleReports.get(1).roleId);
        for (String t : new String[]{"[0, 3, \"\", \"step\", \"id1\", \"\", \"\"]", "[1, 0, \"{\\\"roleId\\\":\\\"r1\\\"}\", \"\", \"\", \"p1\", \"Page\"]",
                "[2, 0, \"{\\\"roleId\\\":\\\"r1\\\"}\", \"btn\", \"b1\", \"p1\", \"Page\"]"}) {
            js("trackEvent", t);
        }
        // At least five new events must reach the server, counted from the total taken before the
        // game events were posted.
        waitUntil(() -> StubServer.events.size() >= events + 5, "5 events");
    }

    @Test
    public void saveScreenshotWritesTheJpegAndSharesIt() throws Exception {
        startSimulated();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 4x4 PNG as a data URL, encoded without line breaks so it fits in one JSON string
        // argument.
        String b64 = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // A save that fails shares nothing.
        js("saveScreenshot", "[\"" + b64 + "\", \"none/s.jpg\", 1, 1, \"t\", \"d\"]");
        // The none/s.jpg path is expected to fail to save, so no share dialog showing photoPath
        // appears.
        assertFalse(shownMessage().contains("photoPath="));
        js("saveScreenshot", "[\"" + b64 + "\", \"s.jpg\", 1, 1, \"t\", \"d\"]");
        File jpg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "sqh5/s.jpg");
        byte[] head = Files.readAllBytes(jpg.toPath());
        // The first two bytes must be the JPEG start-of-image marker, so the saved file is JPEG
        // data.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        assertTrue(shownMessage().contains("photoPath=" + jpg.getAbsolutePath()));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the share is expected to call platCallBack with method saveScreenshot and
        // value 1.
        assertTrue(await("conch.platCallBack").contains("\"m\":\"saveScreenshot\",\"v\":1"));
        js("shareURL", "[1, \"t\", \"d\", \"http://127.0.0.1/x\"]");
        assertTrue(shownMessage().contains("url=http://127.0.0.1/x"));
        js("socialPlugin", "[\"{\\\"code\\\":2,\\\"url\\\":\\\"http://127.0.0.1/y\\\"}\"]");
        assertTrue(shownMessage().contains("code=2, url=http://127.0.0.1/y"));
    }

    @Test
    public void accountScreensVerifyAndConfigReachTheChannel() throws Exception {
        startGame();
        js("openPersonalCenter", "[\"{}\"]");
        js("openCustomerService", "[\"{\\\"type\\\":\\\"1\\\",\\\"roleId\\\":\\\"r1\\\"}\"]");
        js("openEvaluationSystem", "[\"{}\"]");
        js("setFloatVisible", "[true]");
        js("openVerify", "[]");
        // openVerify on this channel shows the search_book_contents_failed message.
        assertEquals("NativeChannel.showMsg(\"search_book_contents_failed\")", await("NativeChannel.showMsg("));
        assertTrue(((String) js("getConfigData", "[]")).startsWith("{"));
        // At least one of the screens opened above must record a jump.
        assertFalse(VivoUnionSDK.jumps.isEmpty());
    }

    @Test
    public void registerPushRegistersTheToken() throws Exception {
        startGame();
        js("registerPush", "[\"u1\"]");
        waitUntil(() -> !StubServer.pushTokens.isEmpty(), "push token");
    }

    @Test
    public void voiceLoginSendReceiveDownloadAndLeave() throws Exception {
        startGame();
        VoiceChatService service = VoiceChatService.getInstance();
        // A second user, u2, logs in and joins room1 directly on the service so it can later send
        // to u1.
        service.login("u2", "t2", m -> { });
        service.join("u2", "room1");
        js("voiceLogin", "[\"u1\", \"pw\", \"t1\"]");
        await("NativeChannel.voiceLoginSuccess()");
        js("joinChatRoom", "[\"room1\"]");
        js("startRecordAudioMessage", "[\"room1\", 2, \"hi\"]");
        js("stopAndSendAudioMessage", "[]");
        // The send callback must carry code 0, the room and the sender u1.
        assertTrue(await("NativeChannel.onSendAudioMessageCallBack(").contains(", 0, \"room1\", \"u1\", "));
        File audio = File.createTempFile("voice", ".amr");
        Files.write(audio.toPath(), new byte[]{1, 2, 3});
        // u2 sends a three-byte file; u1's receive callback must name u2 and the message id.
        long id = service.send("u2", "room1", VoiceChatService.CHAT_ROOM, audio, 3, "from u2").id;
        assertTrue(await("NativeChannel.receiveVoiceMsg(").contains("\"u2\", \"" + id + "\""));
        js("downloadVoice", "[\"" + id + "\", \"m1\"]");
        // The downloaded audio is named after the given m1, as road7_m1.wav.
        assertTrue(await("NativeChannel.onDownLoadAudioMessageCallBack(").contains("road7_m1.wav"));
        js("stopPlayAudio", "[]");
        js("leaveChatRoom", "[\"room1\"]");
        js("cancelRecordAudio", "[]");
        js("voiceLogout", "[]");
        // After leaving and logging out, u1 must no longer be a member of room1.
        assertFalse(service.roomMembers("room1").contains("u1"));
    }

    @Test
    public void splashControlsAndLoadingToAHundredHideIt() throws Exception {
        launch();
        js("bgColor", "[\"#FF0000\"]");
        js("setFontColor", "[\"#FFFFFF\"]");
        js("setTips", "[[\"a\", \"b\"]]");
        js("showTextInfo", "[true]");
        js("loginSceneEnterOver", "[]");
        js("loading", "[50]");
        // At loading 50 the splash is still shown after eight seconds; at 100 it is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        js("loading", "[100]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void utilitiesStartTheirIntentsAndAnswer() throws Exception {
        launch();
        js("openURL", "[\"http://127.0.0.1/news\"]");
        assertEquals("http://127.0.0.1/news", shadowOf(app).getNextStartedActivity().getDataString());
        js("requestSetting", "[]");
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        js("openQQService", "[\"123\"]");
        // While no package by that name is installed, the save_image_matrix message shows; once it
        // is installed, an activity starts whose data holds uin=123.
        assertEquals("NativeChannel.showMsg(\"save_image_matrix\")", await("NativeChannel.showMsg("));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        js("openQQService", "[\"123\"]");
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("uin=123"));

        js("requestPhoto", "[]");
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("NativeChannel.getPhotoURI(\"content://media/1\")", await("NativeChannel.getPhotoURI("));
        js("copyStr", "[\"code-7\"]");
        assertEquals("code-7", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // Without the permission, checkPermission answers 0. With false it requests nothing, with
        // true it asks for it, and after granting it answers 1.
        assertEquals(0, js("checkPermission", "[\"android.permission.RECORD_AUDIO\", false]"));
        assertNull(shadowOf(act).getLastRequestedPermission());
        js("checkPermission", "[\"android.permission.RECORD_AUDIO\", true]");
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(1, js("checkPermission", "[\"android.permission.RECORD_AUDIO\", false]"));

        js("reload", "[]");
        waitUntil(() -> LayaConch5.GetInstance().reloads.size() == 1, "reload");
        JSBridge.callJS_showAlert("say \"hi\"", 1);
        // Quotes inside the message must be escaped in the generated script.
        assertEquals("NativeChannel.showAlert(\"say \\\"hi\\\"\", 1)", await("NativeChannel.showAlert("));
        js("showNetworkAlert", "[\"\"]");
        AlertDialog alert = alert();
        assertEquals("playTimeText", shadowOf(alert).getMessage().toString());
        // Pressing positive on the playTimeText alert is expected to cause the second reload.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> LayaConch5.GetInstance().reloads.size() == 2, "second reload");
        js("relaunch", "[]");
        // relaunch finishes this activity and starts another with an explicit component.
        assertTrue(act.isFinishing());
        assertNotNull(shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void backFromTheBackgroundReloadsAfterAMinuteElseSwitchesForeground() throws Exception {
        launch();
        js("LayaLoadFinish", "[]");
        // After 30 s in the background, coming back only calls switchForeground; after 61 s it
        // reloads instead.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.restart().resume();
        await("NativeChannel.switchForeground()");
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        controller.restart().resume();
        waitUntil(() -> LayaConch5.GetInstance().reloads.size() == 1, "reload");
        // mark sits just past the first switchForeground, so this sublist holds only the scripts
        // sent after it.
        assertFalse(ConchJNI.scripts.subList(mark, ConchJNI.scripts.size()).contains("NativeChannel.switchForeground()"));
    }

    /** How many progress dialogs were shown, negative while one shows. */
    private long progresses() {
        // For example, two progress dialogs shown and both closed gives 2; any one still showing
        // gives -1.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()) ? -1
                : ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.ProgressDialog).count();
    }

    @Test
    public void updateCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        StubServer.offerUpdate(2, "2.0", false);
        launch();
        // offerUpdate(2, "2.0", false) makes the server offer a newer version, so an offer dialog
        // appears on launch.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, "update dialog");
        AlertDialog failed = alert();
        // A download that fails closes its progress and offers the update again.
        StubServer.stop();
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the server stopped the download fails; a new offer must replace the first, and
        // exactly one progress dialog must have been shown and closed.
        waitUntil(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog() instanceof AlertDialog, "the offer again");
        assertEquals(1, progresses());
        StubServer.start();
        // The server is restarted with the same offer so the next download succeeds.
        StubServer.offerUpdate(2, "2.0", false);
        AlertDialog offer = alert();
        assertEquals("transition_current_scene", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, "installer");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer must have exactly the APK's length.
        assertEquals(StubServer.apk.length, new File(install.getData().getPath()).length());
        AlertDialog tips = alert();
        // After the installer starts, a layout_top tips dialog is showing.
        assertEquals("layout_top", shadowOf(tips).getMessage().toString());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog));
        // Downloading again from the tips fails: the progress closes and the tips stay.
        new File(install.getData().getPath()).delete();
        // Counted before the retry: progresses() above this means a new progress dialog was shown
        // and closed, since one still showing gives -1.
        long shown = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.ProgressDialog).count();
        StubServer.stop();
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> progresses() > shown, "the progress closed");
        assertTrue(tips.isShowing());
    }

    @Test
    public void pingReportsLossAndDelayOnceLoaded() throws Exception {
        launch();
        js("LayaLoadFinish", "[]");
        // After LayaLoadFinish the loss is reported first, as 0.0, and a ping follows.
        assertEquals("NativeChannel.getLostPkg(0.0)", await("NativeChannel.getLostPkg("));
        await("NativeChannel.getPing(");
    }

    @Test
    public void readmeExampleOpensTheWebViewScreenWhichGetsTheParam() throws Exception {
        Context context = app;
        WebViewHelper.getInstance(context).setCustomerServiceParam(CustomerServiceParam.parse(
                "{\"userId\":\"100001\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"5\",\"serverId\":\"s1\"}"));
        context.startActivity(new Intent(context, WebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent opened = shadowOf(app).getNextStartedActivity();
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        WebView web = screen.findViewById(screen.getResources().getIdentifier("webview", "id", screen.getPackageName()));
        // The screen loads the custom page from the server.
        assertEquals(StubServer.BASE + "/custom", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, StubServer.BASE + "/custom");
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Once the page has loaded, the param is passed to callJS with appId stub-custom ahead of
        // the user and role fields.
        assertTrue(js, js.startsWith("javascript:callJS('{\"appId\":\"stub-custom\",\"userId\":\"100001\",\"roleId\":\"r1\""));
        // The page's upload, refused storage, is answered as cancelled.
        Uri[][] chosen = {{Uri.EMPTY}};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
        // The file chooser asks for storage. Denying both permissions with request code 124 must
        // hand the chooser callback null, which replaces the Uri.EMPTY placeholder.
        screen.onRequestPermissionsResult(124, shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(chosen[0]);
        // The close button finishes the screen.
        screen.findViewById(screen.getResources().getIdentifier("webview_close", "id", screen.getPackageName())).performClick();
        assertTrue(screen.isFinishing());
    }
}
