/*
 * Drives the SDK's game-event, extra-data and tracking calls under Robolectric against the
 * StubServer. It checks both the messages shown in alert dialogs and the events the log center
 * stored in StubServer.events. Each test starts the server, builds an Activity, calls onCreate and
 * initSDK with a callback that ignores everything, then waits until both the SDK state and RData
 * report init before sending anything. Events are looked up by name with polling, so the
 * assertions do not depend on upload order.
 */
package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.ProcessBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Game events, role data and tracked beans through MelteviaSDK to the channel and the log center
 * (issue 6, jobs 8 and 16).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SimulatedApp.class)
public class TrackingJobsTest {

    /**
     * A fresh Activity built for each test and passed to every SDK call.
     */
    private Activity activity;

    @Before
    public void setUp() {
        MelteviaSDKTest.startServer();
        // INTERNET is granted before the activity is built and the SDK is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MelteviaSDK.onCreate(activity, null);
        MelteviaSDK.initSDK(activity, quiet(GameInitCallBack.class));
        // Both flags are required: tests send events right after setUp, so the SDK and its RData
        // layer must both have finished init.
        await(() -> MelteviaState.getInstance().isInit() && RData.getDataInstance().initStatus());
    }

    /** Lets the last uploads answer while this test's config is alive: the next test's reset clears it. */
    @After
    public void tearDown() throws InterruptedException {
        MelteviaSDKTest.settle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T quiet(Class<T> type) {
        // The proxy returns null from every method. That suits callback interfaces with void or
        // reference returns; a method with a primitive return would throw NullPointerException on
        // unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null);
    }

    private static void await(BooleanSupplier done) {
        // Ten-second limit; on timeout the failure message carries the server log.
        SimulatedApp.await(done, 10000, () -> "server " + StubServer.log);
    }

    /** The value of the event of this name that the log center got, once it is there. */
    private static Map<String, Object> event(String name) {
        // Polls until some stored event has this eventName.
        await(() -> StubServer.events.stream().anyMatch(e -> name.equals(e.get("eventName"))));
        // Takes the first stored event with that name and parses its eventValue into a map with
        // JsonUtils; if several share a name, the earliest one wins.
        return JsonUtils.getMap(StubServer.events.stream().filter(e -> name.equals(e.get("eventName"))).findFirst().get().get("eventValue"));
    }

    /**
     * The roleId "r1" set here is what the role checks below expect.
     */
    private static RoleParams role() {
        RoleParams role = new RoleParams();
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("10");
        return role;
    }

    private static String dialogMessage() {
        // Idling first lets a dialog posted to the main looper appear before the latest one is
        // read; String.valueOf turns a null message into "null" instead of throwing.
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void gameEventAndRoleDataReachTheChannelAndTheLogCenter() {
        // Builds params with code 1040 from the role; the game event then shows a dialog whose
        // message ends with "/exInfo:" followed by the remark.
        SubmitExtraDataParams params = SubmitExtraDataParams.parse(1040, role());
        MelteviaSDK.gameEvent(activity, params, "remark");
        assertTrue(dialogMessage().endsWith("/exInfo:remark"));
        // The same event reaches the log center as "abstract_gameevent", with the code, a nested
        // role map and appId "1001".
        Map<String, Object> value = event("abstract_gameevent");
        assertEquals(1040, ((Number) value.get("code")).intValue());
        assertEquals("r1", ((Map<?, ?>) value.get("role")).get("roleId"));
        assertEquals("1001", value.get("appId"));
        // The same params object is reused with code 1, and the dialog for submitExtraData must
        // equal its toString, so it reflects the params' current state.
        params.setCode(1);
        MelteviaSDK.submitExtraData(activity, params, quiet(GameSubmitDataCallBack.class));
        assertEquals(params.toString(), dialogMessage());
    }

    @Test
    public void trackedBeansReachTheLogCenter() {
        PageBean shop = new PageBean("p1", "shop");
        // The role is null here and the third argument is null in every call; the page bean is
        // reused below inside the click.
        MelteviaSDK.trackEvent(new ProcessBean("tutorial", "t1", 3), null, null);
        MelteviaSDK.trackEvent(shop, role(), null);
        MelteviaSDK.trackEvent(new ClickBean(shop, "buy", "b1"), role(), null);
        // Each bean type arrives under its own eventName with the bean under "event"; node 3 comes
        // from ProcessBean's third argument.
        assertEquals(3, ((Number) ((Map<?, ?>) event("process").get("event")).get("node")).intValue());
        assertEquals("shop", ((Map<?, ?>) event("page").get("event")).get("pageName"));
        // The click embeds the page bean it was built from, so pageId "p1" appears nested, next to
        // source "GAME" and the role.
        Map<String, Object> click = event("click");
        assertEquals("GAME", click.get("source"));
        assertEquals("p1", ((Map<?, ?>) ((Map<?, ?>) click.get("event")).get("page")).get("pageId"));
        assertEquals("r1", ((Map<?, ?>) click.get("role")).get("roleId"));
    }
}
