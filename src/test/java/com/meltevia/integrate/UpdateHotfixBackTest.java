/*
 * Runs the update, host-config hotfix and back-key flows through MelteviaSDK against the
 * StubServer, steering the server through its static fields before initSDK. The init callback
 * records each result in calls, and tests poll calls, the server log or the activity's next
 * started intent. Dialogs are found as the latest ChooseView and driven by touch events on views
 * looked up by resource name, with the main looper idled after each step. Each test starts the
 * server and marks external storage mounted before onCreate.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.choose.ChooseView;
import com.meltevia.integrate.helper.InitHelper;
import com.meltevia.integrate.reshotfix.ResHotfixManager;
import com.renlara.sdk.common.util.SpUtils;
import com.renlara.sqh5.R;
import com.renlara.sqh5.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Update (job 3), hotfix (job 4) and the back-key choice dialog (job 13) through MelteviaSDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedApp.class)
public class UpdateHotfixBackTest {
    /**
     * The test thread polls and prints this list while the init callback adds to it; the
     * copy-on-write list allows that without locking.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        StubServer.start();
        // External storage is set to mounted before onCreate, so the SDK starts with storage
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MelteviaSDK.onCreate(activity, null);
    }

    /** Lets this test's last requests finish here, not in the next test after its reset. */
    @After
    public void tearDown() throws InterruptedException {
        MelteviaSDKTest.settle();
    }

    private void await(BooleanSupplier done) {
        // Twenty seconds, since the update test downloads a whole APK; on timeout the message
        // holds both calls and the server log.
        SimulatedApp.await(done, 20000, () -> "calls " + calls + " server " + StubServer.log);
    }

    private void initSDK() {
        // Only initSuccess and initFail are recorded, as "initSuccess" and "initFail <code>", so
        // calls.toString() is compared against "[initSuccess]".
        MelteviaSDK.initSDK(activity, new GameInitCallBack() {
            public void initSuccess() { calls.add("initSuccess"); }
            public void initFail(int code, String msg) { calls.add("initFail " + code); }
            public void localGoodsCallback(String msg) { }
            public void exInfoBack(String msg) { }
        });
    }

    /** The shown ChooseView's pack_view item. */
    private View choice() {
        shadowOf(Looper.getMainLooper()).idle();
        // The test fails unless the newest dialog is a ChooseView that is showing; its decor view
        // is returned so ids inside it can be looked up.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChooseView && d.isShowing());
        return d.getWindow().getDecorView();
    }

    private String text(View view, String id) {
        // Ids are resolved by name in the activity's package, so the layout's ids need no
        // compile-time constants here.
        return ((TextView) view.findViewById(view.getResources().getIdentifier(id, "id", activity.getPackageName()))).getText().toString();
    }

    private void touch(View view, String id) {
        View v = view.findViewById(view.getResources().getIdentifier(id, "id", activity.getPackageName()));
        // A DOWN then an UP at the same time and point (1,1) forms a tap, which fires the view's
        // click handling; the idle then runs work it posted.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity updateScreen() {
        // Robolectric does not launch the UpdateActivity the SDK starts, so the test waits for the
        // intent, checks its target and builds the activity from it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
    }

    @Test
    public void offeredUpdateDownloadsTheApkInRanges() throws Exception {
        // An earlier update's whole download, with its saved offsets, is not this update's APK.
        String name = StubServer.config.get("channelName") + "_" + StubServer.config.get("advChannel") + ".apk";
        File old = new File(activity.getFilesDir(), "MelteviaIntegrateSDK/download/" + name);
        old.getParentFile().mkdirs();
        // A zero-filled file with exactly the APK's length.
        Files.write(old.toPath(), new byte[StubServer.apk.length]);
        SharedPreferences.Editor offsets = activity.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // Five "Thread<i>" offsets, each length/5 with 1 more on the last: a 1000-byte APK gives
        // 200, 200, 200, 200, 201. The test expects the whole APK to be fetched again, so these
        // saved values must not count as a finished download.
        for (int i = 0; i < 5; i++) offsets.putInt("Thread" + i, StubServer.apk.length / 5 + (i == 4 ? 1 : 0));
        offsets.commit();
        // With the third argument true, the dialog has no cancel button, which is asserted below.
        StubServer.offerUpdate(2, "2.0", true);
        initSDK();
        Activity update = updateScreen();
        View view = choice();
        assertEquals(update.getString(R.string.update_content), text(view, "logout_txt"));
        assertEquals(View.GONE, view.findViewById(R.id.logout_back_cancel).getVisibility());
        // Confirming starts the download; the test then waits for the install intent.
        touch(view, "logout_back_config");
        await(() -> shadowOf(update).peekNextStartedActivity() != null);
        // While updating, the init callback has not been called.
        assertTrue(calls.isEmpty());
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent reaches the file through the FileProvider authority and grants read
        // access to the URI.
        assertEquals("content://com.renlara.sqh5.fileprovider/files/MelteviaIntegrateSDK/download/" + name, install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file now holds the APK's bytes, so the zeroed content and the old offsets were
        // replaced.
        assertArrayEquals(StubServer.apk, Files.readAllBytes(old.toPath()));
        // At least five 206 (partial content) replies for the APK path show that it came down in
        // ranged parts.
        assertTrue(StubServer.log.stream().filter(l -> l.contains("/download/app.apk -> 206")).count() >= 5);
    }

    @Test
    public void cancelOnOptionalUpdateLetsInitFinish() {
        // With the third argument false, the dialog keeps its cancel button.
        StubServer.offerUpdate(2, "2.0", false);
        initSDK();
        Activity update = updateScreen();
        assertTrue(calls.isEmpty());
        touch(choice(), "logout_back_cancel");
        // Cancelling resumes init, which reports success only; the update page finishes and no APK
        // request is made.
        await(() -> !calls.isEmpty());
        assertEquals("[initSuccess]", calls.toString());
        assertTrue(update.isFinishing());
        assertFalse(StubServer.log.stream().anyMatch(l -> l.contains("/download/app.apk")));
        // The system recreates the page after the process was killed: no callback, and no crash.
        ReflectionHelpers.setStaticField(UpdateActivity.class, "callBack", null);
        Activity recreated = Robolectric.buildActivity(UpdateActivity.class, update.getIntent()).setup().get();
        touch(choice(), "logout_back_cancel");
        assertTrue(recreated.isFinishing());
        // Version segments are compared as numbers, so "1.10" is newer than "1.9", while an extra
        // trailing zero does not make "1.0.0" newer than "1.0".
        assertTrue(InitHelper.isNewerVersion("1.10", "1.9"));
        assertFalse(InitHelper.isNewerVersion("1.0.0", "1.0"));
    }

    @Test
    public void aReplyWithoutUpdateInfoFinishesInit() {
        // With updateWay -1 the server reply carries no update info, and init must still succeed.
        StubServer.updateWay = -1;
        initSDK();
        await(() -> !calls.isEmpty());
        assertEquals("[initSuccess]", calls.toString());
    }

    @Test
    public void hostJsonIsFetchedWhenItsMd5Differs() throws Exception {
        File stale = new File(activity.getFilesDir(), "host.json");
        // A local host.json with an empty package list, saved under the key so the manager treats
        // it as its local copy; its MD5 differs from the server's file.
        Files.write(stale.toPath(), "{\"packages\":[]}".getBytes(StandardCharsets.UTF_8));
        SpUtils.putString(ResHotfixManager.KEY_LOCAL_HOST_FILE_PATH, stale.getAbsolutePath());
        // The default entry (package 0) comes first, and serves only packages with no entry of their own.
        StubServer.hostJson = "{\"packages\":[{\"packageId\":\"0\",\"host\":\"http://127.0.0.1:9\"},"
                + "{\"packageId\":\"2001\",\"host\":\"" + StubServer.BASE + "\"}]}";
        initSDK();
        // Init success alone is not enough; a 200 reply for host.json shows the differing file was
        // fetched.
        await(() -> calls.contains("initSuccess") && StubServer.log.stream().anyMatch(l -> l.contains("host.json -> 200")));
        // The fetched config may be loaded after init reports success, so the lookup is polled.
        await(() -> ResHotfixManager.getInstance().readHotfixRes("2001") != null);
        assertEquals(StubServer.BASE, ResHotfixManager.getInstance().readHotfixRes("2001").getHost());
        // Package 2002 has no entry of its own, so it gets the host of the default entry.
        assertEquals("http://127.0.0.1:9", ResHotfixManager.getInstance().readHotfixRes("2002").getHost());
    }

    @Test
    public void hostJsonWithTheSameMd5IsKept() throws Exception {
        File same = new File(activity.getFilesDir(), "host.json");
        // The local file holds exactly the server's hostJson, so both MD5 values match.
        Files.write(same.toPath(), StubServer.hostJson.getBytes(StandardCharsets.UTF_8));
        SpUtils.putString(ResHotfixManager.KEY_LOCAL_HOST_FILE_PATH, same.getAbsolutePath());
        initSDK();
        await(() -> calls.contains("initSuccess"));
        // A fixed 300 ms wait gives a late request time to show up in the log before its absence
        // is asserted.
        Thread.sleep(300);
        assertFalse(StubServer.log.stream().anyMatch(l -> l.contains("host.json")));
    }

    @Test
    public void deprecatedBackKeyShowsTheLeaveChoice() {
        // The back key shows a ChooseView with the back texts; cancel only dismisses it, while
        // confirm finishes the activity.
        MelteviaSDK.onBackPressed();
        View view = choice();
        assertEquals(activity.getString(R.string.back_content), text(view, "logout_txt"));
        assertEquals(activity.getString(R.string.back_config), text(view, "logout_tips_config"));
        touch(view, "logout_back_cancel");
        // After cancel the latest dialog is no longer showing, and the activity stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        MelteviaSDK.onBackPressed();
        touch(choice(), "logout_back_config");
        assertTrue(activity.isFinishing());
    }
}
