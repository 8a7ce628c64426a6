/*
 * Tests the RData analytics entry point against StubServer's log endpoint. setUp nulls the RData
 * singleton by reflection, clears the shared event-switch list and resets the heartbeat flag, so
 * each test starts uninitialised. It then starts the server and loads a switch list: heart on with
 * interval 300, stored on, dropped off. Tests call init() to point an RDataConfig at the server
 * and wait for initStatus. They then track events and compare what the server received, what sits
 * in the local database and what the heartbeat service sends.
 */
package com.renlara.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.meltevia.integrate.SimulatedApp;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Area;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.service.HeartBeatJobService;
import com.renlara.sdk.data.tools.DBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import server.StubServer;

/**
 * The analytics library's jobs through RData against the server stand-in's log center.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RDataTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        Road7CommonLib.init(app);
        // dataInstance is static; clearing it makes the next initSDK build a fresh instance rather
        // than reuse one from an earlier test.
        Field instance = RData.class.getDeclaredField("dataInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        RDataFactory.getEventSwitches().clear();
        RDataFactory.heartBeatStarted = false;
        // Retries every 500 ms and gives up after 121 attempts (about a minute), rethrowing the
        // last IllegalStateException.
        for (int i = 0; ; i++) { // the port may be held a while by another build's tests on this machine
            try {
                StubServer.start();
                break;
            } catch (IllegalStateException e) {
                if (i == 120) throw e;
                Thread.sleep(500);
            }
        }
        StubServer.eventSwitches = "[{\"eventName\":\"heart\",\"isSwitch\":1,\"interval\":300},"
                + "{\"eventName\":\"stored\",\"isSwitch\":1},{\"eventName\":\"dropped\",\"isSwitch\":0}]";
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void await(BooleanSupplier condition) {
        // Waits up to 5000 ms and puts the server log in the failure message.
        SimulatedApp.await(condition, 5000, () -> "server " + StubServer.log);
    }

    private static long sent(String eventName) {
        return StubServer.events.stream().filter(e -> eventName.equals(e.get("eventName"))).count();
    }

    private static int stored() {
        // queryTenEventData returns at most ten rows: twelve stored events read back as 10 in
        // onPauseUploadsTenAndDeletesOnlyOnSuccess.
        return DBUtils.getInstance().queryTenEventData().getIdList().size();
    }

    private void init() throws InterruptedException {
        // The channel supplier's appId 1001 is later expected inside the eventValue of sent
        // events.
        RDataConfig config = new RDataConfig(app, false, 1, "stub-log-key", Area.CN,
                () -> new ChannelInfo("1001", "2001", "9"));
        config.setLogUrl(StubServer.BASE + "/log");
        RData.initSDK(config);
        // initStatus turns true only after init completes, which includes fetching the three
        // switches checked in the first test.
        await(() -> RData.getDataInstance().initStatus());
    }

    private static void track(String name) {
        RData.trackEvent(new RDataEvent(name, new java.util.HashMap<>(Collections.singletonMap("k", "v"))));
    }

    @Test
    public void initFetchesSwitchesAndSendsEventsTrackedBefore() throws Exception {
        // Tracked before initSDK: the event is expected to be held, not sent while init runs, and
        // sent only afterwards.
        track("early");
        init();
        assertEquals(3, RDataFactory.getEventSwitches().size());
        assertEquals(0, sent("early"));
        track("later");
        await(() -> sent("later") == 1 && sent("early") == 1);
        Map<String, String> early = StubServer.events.stream().filter(e -> "early".equals(e.get("eventName"))).findFirst().get();
        assertEquals("1001", JsonUtils.getMap(early.get("eventValue")).get("appId"));
    }

    @Test
    public void trackFollowsTheSwitchAndStoresWhenOffline() throws Exception {
        init();
        // Under the loaded switches, stored (1) goes to the database, dropped (0) is discarded,
        // and now, with no entry, is sent at once.
        track("stored");
        track("dropped");
        track("now");
        await(() -> sent("now") == 1);
        assertEquals(1, stored());
        // With no active network, an event that would be sent at once is stored instead, so the
        // count goes from 1 to 2.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        track("now");
        assertEquals(2, stored());
        assertEquals(0, sent("dropped") + sent("stored"));
    }

    @Test
    public void onPauseUploadsTenAndDeletesOnlyOnSuccess() throws Exception {
        init();
        for (int i = 0; i < 12; i++) {
            track("stored");
        }
        assertEquals(10, stored());
        // The server now expects another key, so the client's batch made with stub-log-key is
        // refused, and the rows must remain in the database.
        StubServer.config.put("logKey", "refusing-key");
        RData.onPause();
        await(() -> StubServer.log.stream().anyMatch(l -> l.contains("batch")));
        // Once the refused batch is logged, the short wait and looper idle let any follow-up
        // deletion run before the count is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, StubServer.batches.size());
        assertEquals(10, stored());
        StubServer.config.put("logKey", "stub-log-key");
        RData.onPause();
        // Twelve rows were stored and a batch holds ten, so a successful upload deletes those ten
        // and leaves 2.
        await(() -> stored() == 2);
        assertEquals(10, StubServer.batches.get(0).size());
        assertEquals(10, sent("stored"));
    }

    @Test
    public void heartbeatRunsWhileResumedAndStopsOnStop() throws Exception {
        init();
        Robolectric.buildActivity(Activity.class).setup();
        RData.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // onResume is expected to start a service whose intent action is the HeartBeatJobService
        // class name.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("com.renlara.sdk.data.service.HeartBeatJobService", intent.getAction());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, HeartBeatJobService.class);
        // Robolectric records started services but does not run them, so the service is listed as
        // running and then started by hand with that intent.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        ServiceController<HeartBeatJobService> service = Robolectric.buildService(HeartBeatJobService.class, intent).create().startCommand(0, 1);
        // At least three heart events must reach the server before the 5 s wait ends.
        await(() -> sent("heart") >= 3);
        RData.onPause();
        // The 400 ms wait lets a beat already in flight land; the count must then stay the same
        // for another 700 ms.
        Thread.sleep(400);
        long beats = sent("heart");
        Thread.sleep(700);
        assertEquals(beats, sent("heart"));
        RData.onStop();
        assertEquals(intent.getAction(), shadowOf(app).getNextStoppedService().getAction());
        service.destroy();
    }

    @Test
    public void switchValueRules() {
        RDataEvent stored = new RDataEvent("stored");
        assertEquals(2, RData.getDataInstance().eventOn(stored));
        RDataFactory.getEventSwitches().addAll(JsonUtils.fromJson(
                "[{\"eventName\":\"stored\",\"isSwitch\":1},{\"eventName\":\"off\",\"isSwitch\":0},{\"eventName\":\"now\",\"isSwitch\":3}]",
                new com.google.gson.reflect.TypeToken<java.util.List<EventSwitch>>() {
                }.getType()));
        assertEquals(1, RData.getDataInstance().eventOn(stored));
        assertEquals(0, RData.getDataInstance().eventOn(new RDataEvent("off")));
        assertEquals(3, RData.getDataInstance().eventOn(new RDataEvent("now")));
        assertEquals(2, RData.getDataInstance().eventOn(new RDataEvent("unknown")));
    }
}
