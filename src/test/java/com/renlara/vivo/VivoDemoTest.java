/*
 * Drives the demo MainActivity on the vivo channel under Robolectric, with StubServer answering
 * its HTTP calls. VivoUnionSDK exposes billing, roleReports and jumps, which tests set or read.
 * Most tests call start(), which builds the screen, checks and accepts the privacy dialog, and
 * waits until two toasts have shown. Buttons are then clicked by resource id and the results read
 * from toasts, dialogs and the server's maps. tearDown puts back the billing hook and the vivo
 * channel, so a test that changes them does not affect the next.
 */
package com.renlara.vivo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.MelteviaSDK;
import com.renlara.vivo.privacy.PrivacyDialogUtil;
import com.renlara.vivo.sdk.MyApplication;
import com.vivo.push.PushClient;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The SDK demo screen on the vivo channel (and the simulated one for sharing), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VivoDemoTest {
    private MainActivity activity;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // The channel must be in the shared config before the activity is built;
        // shareDoesNothingUnderVivoAndSimulatesUnderChannel0 switches it to "0" partway through.
        ComponentFactory.getInstance().getSDKConfigData(app).put("SDK_Channel", "vivo");
    }

    @After
    public void tearDown() {
        // Billing returning -1 is the path that payUnpaidCancelsAndPaidSucceeds reads as a
        // cancelled payment.
        VivoUnionSDK.billing = order -> -1;
        ComponentFactory.getInstance().getSDKConfigData(app).put("SDK_Channel", "vivo");
        StubServer.stop();
    }

    private void settle() {
        settle(() -> true);
    }

    /** Runs the main looper while the HTTP threads answer, until done holds and all is quiet. */
    private void settle(BooleanSupplier done) {
        // Stops once done holds and five rounds in a row were quiet, or after 300 rounds of about
        // 60 ms (roughly 18 s) whatever the state.
        for (int quiet = 0, n = 0; (quiet < 5 || !done.getAsBoolean()) && n < 300; n++) {
            int before = StubServer.log.size();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // A round with main-looper work still pending, or with a new server log line, sets the
            // quiet count back to 0.
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && before == StubServer.log.size() ? quiet + 1 : 0;
        }
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Starts the screen and agrees to the privacy dialog. */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Checks that the dialog really is the privacy dialog before its positive button is
        // pressed.
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("《vivo隐私政策》"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two toasts are awaited: the init result and the auto-login result that
        // startAgreeInitsAndLogsIn checks.
        settle(() -> shadowOf(app).getShownToasts().size() >= 2);
    }

    private void click(String id) {
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        settle();
    }

    /** Runs r with System.exit turned into a SecurityException; returns whether exit was called. */
    private static boolean exits(Runnable r) {
        // System.exit consults the SecurityManager, so checkExit throwing turns an exit into an
        // exception. checkPermission allows everything else, including resetting the manager to
        // null in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            r.run();
            return false;
        } catch (SecurityException e) {
            // checkExit is the only override that throws, so any SecurityException here means exit
            // was called.
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void startAgreeInitsAndLogsIn() {
        start();
        int buttons = 0;
        for (String id : new String[]{"login_view_btn", "login_btn", "pay_btn", "person_center_btn", "share_link_fb", "share_pic_fb",
                "invite_fb", "point", "help", "share_pic_message", "share_link_message", "btn_push", "show_ads_video"}) {
            Button b = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
            // Counts buttons with non-empty labels; all 13 ids must resolve to labelled buttons.
            if (b.getText().length() > 0) buttons++;
        }
        assertEquals(13, buttons);
        assertTrue(PrivacyDialogUtil.isPrivacyAgreed());
        assertEquals("stub-vivo-app", VivoUnionSDK.appId);
        assertTrue(ShadowToast.showedToast("初始化成功！"));
        // After auto-login the server holds one user, whose userId must appear in the login toast.
        String userId = StubServer.users.values().iterator().next().get("userId");
        assertTrue(ShadowToast.showedToast("游戏登录成功！userId:" + userId));
    }

    @Test
    public void refuseEndsTheProcess() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Refusing privacy is expected to call System.exit and kill the process before init runs,
        // so the init toast never shows.
        assertTrue(exits(() -> {
            dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            settle();
        }));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(PrivacyDialogUtil.isPrivacyAgreed());
        assertFalse(ShadowToast.showedToast("初始化成功！"));
    }

    @Test
    public void loginAgainKeepsTheUserAndSwitchAccountLogsIn() {
        start();
        click("login_btn");
        click("login_view_btn");
        // Logging in again and switching account still leave a single user on the server, and both
        // toasts name it.
        assertEquals(1, StubServer.users.size());
        String userId = StubServer.users.values().iterator().next().get("userId");
        assertTrue(ShadowToast.showedToast("登录成功！userId:" + userId));
        assertTrue(ShadowToast.showedToast("切换账号成功！userId:" + userId));
    }

    @Test
    public void payUnpaidCancelsAndPaidSucceeds() {
        start();
        List<VivoPayInfo> seen = new ArrayList<>();
        // The hook records each order and returns -1, so the first payment ends as cancelled;
        // returning 0 later makes it succeed.
        VivoUnionSDK.billing = order -> {
            seen.add(order);
            return -1;
        };
        click("pay_btn");
        // The order number billing received must be one the server created, with the channel's
        // appId.
        assertTrue(StubServer.orders.containsKey(seen.get(0).getCpOrderNo()));
        assertEquals("stub-vivo-app", seen.get(0).getAppId());
        assertTrue(ShadowToast.showedToast("取消支付！"));
        assertFalse(ShadowToast.showedToast("支付成功！"));

        VivoUnionSDK.billing = order -> 0;
        click("pay_btn");
        assertTrue(ShadowToast.showedToast("支付成功！"));
    }

    @Test
    public void personalCenterIsNotOpen() {
        start();
        click("person_center_btn");
        assertTrue(ShadowToast.showedToast("暂未开启"));
    }

    @Test
    public void pointReportsRolesToVivoAndEventsToTheLogCenter() {
        start();
        VivoUnionSDK.roleReports.clear();
        int events = StubServer.events.size();
        click("point");
        // One click is expected to report three role entries to the channel; the first is checked
        // field by field.
        assertEquals(3, VivoUnionSDK.roleReports.size());
        VivoRoleInfo role = VivoUnionSDK.roleReports.get(0);
        assertEquals("20 56 hunter 333 RED", role.roleId + " " + role.roleLevel + " " + role.roleName + " " + role.serviceAreaId + " " + role.serviceAreaName);
        assertTrue(StubServer.events.size() > events);
        assertTrue(StubServer.events.stream().anyMatch(e -> "abstract_gameevent".equals(e.get("eventName"))));
    }

    @Test
    public void helpJumpsToTheForum() {
        start();
        VivoUnionSDK.jumps.clear();
        click("help");
        assertEquals(VivoConstants.JumpType.FORUM, VivoUnionSDK.jumps.get(0));
    }

    @Test
    public void pushRegistersTheToken() {
        start();
        click("btn_push");
        assertEquals(1, StubServer.pushTokens.size());
        assertEquals(PushClient.getInstance(app).getRegId(), StubServer.pushTokens.get(0).get("pushToken"));
    }

    @Test
    public void shareDoesNothingUnderVivoAndSimulatesUnderChannel0() {
        start();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Under vivo none of the share buttons may show a dialog; the count of shown dialogs must
        // not change.
        for (String id : new String[]{"share_link_fb", "share_pic_fb", "invite_fb", "share_pic_message", "share_link_message"}) click(id);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ComponentFactory.getInstance().getSDKConfigData(app).put("SDK_Channel", "0");
        // A new activity is built after the switch so channel "0" is read at startup.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click("share_link_message");
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("http://share.example/share/index.html"));
    }

    @Test
    public void backAsksAndConfirmExits() {
        start();
        activity.onBackPressed();
        settle();
        // The negative button cancels exiting and the activity keeps running; the positive one
        // later calls System.exit and finishes it.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        settle();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog()).getMessage().toString());
        assertTrue(exits(() -> {
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAnswerUnderVivo() {
        start();
        List<String> answers = new ArrayList<>();
        String[] camera = {Manifest.permission.CAMERA};
        // Before CAMERA is granted the check answers "1"; after granting, both the check and the
        // request answer "0".
        MelteviaSDK.checkPermission(activity, 1, camera, answers::add);
        settle();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MelteviaSDK.checkPermission(activity, 1, camera, answers::add);
        MelteviaSDK.requestPermission(activity, 1, camera, answers::add);
        settle();
        assertEquals(List.of("1", "0", "0"), answers);
    }
}
