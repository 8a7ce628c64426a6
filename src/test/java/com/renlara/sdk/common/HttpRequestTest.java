/*
 * Runs BaseEasyRequest against an in-process JDK HttpServer on a free local port and checks what
 * reaches RequestCallBack. The handler echoes the posted form body inside a code-200 JSON for /ok
 * and answers every other path with code 4001. It also sets HTTP status 500 for /http500. run()
 * enqueues a request and pumps the Robolectric main looper until a callback fires. It records the
 * callback's result and whether it ran on the main thread.
 */
package com.renlara.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renlara.sdk.common.network.BaseEasyRequest;
import com.renlara.sdk.common.network.RequestCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** BaseEasyRequest through HTTPServer against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        Road7CommonLib.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port; base is built from the port actually bound
        // once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The raw body is read so /ok can send it back, which shows how the request's params
            // were form-encoded.
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            int status = path.equals("/http500") ? 500 : 200;
            // Any path other than /ok, including /refused and /http500, gets the 4001 error body;
            // only the status line differs for /http500.
            String body = path.equals("/ok") ? "{\"code\":200,\"data\":{\"form\":\"" + form + "\",\"count\":7}}"
                    : "{\"code\":4001,\"msg\":\"bad sign\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Passes null to the base constructor and returns the whole URL as the relative URL, so each
     * test can aim the same request at a different path.
     */
    static class MapRequest extends BaseEasyRequest<Map<String, Object>> {
        final String url;

        MapRequest(String url) {
            super(null);
            this.url = url;
        }

        @Override
        public String getRelativeUrl() {
            return url;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("name", "a b");
            // The null value is expected to be left out of the form, since /ok echoes back only
            // "name=a+b", with the space encoded as +.
            params.put("skipped", null);
            return params;
        }
    }

    /** Runs the request and waits for its answer: "ok:" + data, or "fail:code:msg", with the thread. */
    private Object[] run(String url) throws InterruptedException {
        Object[] result = new Object[2];
        new MapRequest(url).enqueue(new RequestCallBack<Map<String, Object>>() {
            public void onSuccess(Map<String, Object> data) {
                result[0] = data;
                result[1] = Looper.myLooper() == Looper.getMainLooper();
            }

            public void onFailure(int errorCode, String errorMsg) {
                result[0] = "fail:" + errorCode + ":" + errorMsg;
                result[1] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        // The callback is posted to the main looper, so the loop idles it up to 1000 times 10 ms
        // apart (about 10 s) and stops as soon as result[0] is set.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void deliversParsedDataOnMainThread() throws Exception {
        Object[] result = run(base + "/ok");
        Map<?, ?> data = (Map<?, ?>) result[0];
        assertEquals("name=a+b", data.get("form"));
        // Compared with 7L because the parsed JSON number is expected to arrive as a Long.
        assertEquals(7L, data.get("count"));
        assertEquals(true, result[1]);
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        assertEquals("fail:4001:bad sign", run(base + "/refused")[0]);
        Object[] http500 = run(base + "/http500");
        assertTrue((String) http500[0], ((String) http500[0]).startsWith("fail:500:"));
        assertEquals(true, http500[1]);
        // The port is read before the server stops, so the later request meets a closed port; a
        // connection failure is expected to report code -1.
        int deadPort = server.getAddress().getPort();
        server.stop(0);
        assertTrue(((String) run("http://127.0.0.1:" + deadPort + "/ok")[0]).startsWith("fail:-1:"));
    }
}
