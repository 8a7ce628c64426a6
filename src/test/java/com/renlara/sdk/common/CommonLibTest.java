/*
 * Robolectric tests for the common library's static helpers: resource lookup by name, permission
 * checks and requests, the stored privacy flag, and the signing helpers. setUp passes the test
 * Application to Road7CommonLib.init before each test. The permission test runs a full request
 * round trip. It reads the request that the shadow activity recorded, then feeds that request's
 * code and permissions back through Road7Permission.onRequestPermissionsResult with a chosen
 * answer, so the callback sees that answer.
 */
package com.renlara.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.renlara.sdk.common.permission.PermissionCallback;
import com.renlara.sdk.common.permission.Road7Permission;
import com.renlara.sdk.common.util.CryptogramUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.common.util.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test because helpers such as ResourceUtils.getString take no context
        // and need an initialised library to read from.
        Road7CommonLib.init(app);
    }

    @Test
    public void resourceUtilsFindsByName() {
        assertEquals(com.renlara.sqh5.R.string.app_name, ResourceUtils.getStringId(app, "app_name"));
        assertEquals(app.getString(com.renlara.sqh5.R.string.app_name), ResourceUtils.getString("app_name"));
        // An unknown name is expected to give 0 for an id and an empty string for a string, not an
        // exception.
        assertEquals(0, ResourceUtils.getLayoutId(app, "no_such_layout"));
        assertEquals("", ResourceUtils.getString("no_such_string"));
    }

    @Test
    public void permissionsGrantedDeniedAndRequestResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Road7Permission.checkPermission(activity, new String[]{Manifest.permission.CAMERA}));
        // checkPermission needs every listed permission: CAMERA alone is granted, so adding
        // RECORD_AUDIO makes the answer false.
        assertFalse(Road7Permission.checkPermission(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}));

        // A one-element array lets the anonymous callback store the latest answer where the
        // assertions can read it.
        String[] answer = new String[1];
        PermissionCallback callback = new PermissionCallback() {
            public void onGranted(List<String> permissions) {
                answer[0] = "granted " + permissions;
            }

            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                answer[0] = "denied " + permissions + " " + doNotAskAgain;
            }
        };
        // Only the missing permission is asked for; the user's answer reaches the callback.
        Road7Permission.request(activity, Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), callback);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        Road7Permission.onRequestPermissionsResult(activity, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // onDenied is expected to receive only the denied permission, with doNotAskAgain true for
        // this denial.
        assertEquals("denied [" + Manifest.permission.RECORD_AUDIO + "] true", answer[0]);

        Road7Permission.request(activity, Arrays.asList(Manifest.permission.RECORD_AUDIO), callback);
        // Reuses the request code and permissions recorded for the first request; the test expects
        // them to answer this second RECORD_AUDIO request too.
        Road7Permission.onRequestPermissionsResult(activity, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted [" + Manifest.permission.RECORD_AUDIO + "]", answer[0]);

        // Already granted: answered at once, nothing asked.
        answer[0] = null;
        Road7Permission.request(activity, Arrays.asList(Manifest.permission.CAMERA), callback);
        assertEquals("granted [" + Manifest.permission.CAMERA + "]", answer[0]);
    }

    @Test
    public void privacyConsentIsReadBack() {
        // isShowPrivacy returns false until onPrivacyAgreed is called, then true.
        assertFalse(PrivacyUtils.isShowPrivacy());
        PrivacyUtils.onPrivacyAgreed();
        assertTrue(PrivacyUtils.isShowPrivacy());
    }

    @Test
    public void signRules() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("b", 2);
        params.put("a", "1");
        params.put("c", "");
        params.put("d", null);
        // The empty-string and null entries are expected to be dropped and the remaining values
        // joined in key order, a then b, giving "1" + "2" = "12".
        assertEquals("12", CryptogramUtils.sortCode(params));
        // MD5 of "abc" as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptogramUtils.encryptMD5("abc"));
    }
}
