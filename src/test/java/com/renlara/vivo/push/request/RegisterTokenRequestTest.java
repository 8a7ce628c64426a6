/*
 * Sends RegisterTokenRequest to StubServer and checks the request's own sign. The server keeps a
 * registration whose params arrive as they were signed and refuses one changed after signing.
 * run() enqueues the request and pumps the main looper up to 1000 times 10 ms apart. On success it
 * returns "ok:" plus the data, on failure the integer error code.
 */
package com.renlara.vivo.push.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.vivo.push.bean.PushRegisterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.StubServer;

/** The push registration's own sign, checked by the server stand-in: kept when intact, refused when altered. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTokenRequestTest {

    @Before
    public void setUp() {
        Road7CommonLib.init(RuntimeEnvironment.getApplication());
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static Object run(BaseEasyRequest<String> request) throws InterruptedException {
        Object[] result = new Object[1];
        request.enqueue(new RequestCallBack<String>() {
            public void onSuccess(String data) {
                result[0] = "ok:" + data;
            }

            public void onFailure(int code, String msg) {
                result[0] = code;
            }
        });
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void signedRegistrationIsKeptAndAlteredOneRefused() throws Exception {
        SDKConfigData config = new SDKConfigData();
        // The bean is built from the server's own config, so it carries the values the server
        // checks the sign against.
        StubServer.config.forEach(config::put);
        PushRegisterBean bean = new PushRegisterBean("open-1", config);

        // An accepted registration is answered with R1, and the server records its pushToken and
        // openId.
        assertEquals("ok:R1", run(new RegisterTokenRequest("token-1", bean)));
        assertEquals(1, StubServer.pushTokens.size());
        assertEquals("token-1", StubServer.pushTokens.get(0).get("pushToken"));
        assertEquals("open-1", StubServer.pushTokens.get(0).get("openId"));

        // pushToken is replaced after super.getParams built the params, so the value sent no
        // longer matches the one the sign was made from.
        Object altered = run(new RegisterTokenRequest("token-2", bean) {
            @Override
            public Map<String, Object> getParams() {
                Map<String, Object> params = super.getParams();
                params.put("pushToken", "token-3");
                return params;
            }
        });
        // The altered registration is refused with 401, and nothing new is stored.
        assertEquals(401, altered);
        assertEquals(1, StubServer.pushTokens.size());
    }
}
