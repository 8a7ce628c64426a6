/*
 * Subclasses only open the HttpURLConnection for url. doRequest builds the form body from the
 * request's params, sets the headers, posts and reads the reply. HttpFileUpload reuses open,
 * readResponse and fail for multipart bodies. The code and message of the last exchange stay in
 * this object, so callers read them after doRequest returns the body or null.
 */
package com.renlara.sdk.common.network.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a request as a form POST. It never throws: a failure leaves response code -1 and the
 * error as the response message.
 */
public abstract class BaseConnection {
    protected final String url;
    /**
     * volatile so that cancel, running on another thread, sees the connection opened by the
     * request thread.
     */
    private volatile HttpURLConnection connection;
    private int responseCode = -1;
    private String responseMessage;

    public BaseConnection(String url) {
        this.url = url;
    }

    protected abstract HttpURLConnection openConnection() throws IOException;

    public String doRequest(HttpBasicRequest request) {
        try {
            // Example: params {a:"x y", b:null, c:1} give "a=x+y&c=1". Null values are skipped,
            // and the map's iteration order sets the field order.
            StringBuilder form = new StringBuilder();
            Map<String, Object> params = request.getParams();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (e.getValue() == null) {
                        continue;
                    }
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            HttpURLConnection conn = open();
            Map<String, String> headers = request.getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // Custom headers are set before the form content type, so a header named Content-Type
            // is replaced by the form type.
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return readResponse(conn);
        } catch (Exception e) {
            return fail(e);
        }
    }

    HttpURLConnection open() throws IOException {
        connection = openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    String readResponse(HttpURLConnection conn) throws IOException {
        responseCode = conn.getResponseCode();
        responseMessage = conn.getResponseMessage();
        // For codes 400 and up the body comes from the error stream, so a server error still
        // returns its text. A null stream returns null but keeps the code.
        InputStream in = responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in == null) {
            return null;
        }
        try (InputStream is = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    String fail(Exception e) {
        // -1 marks a failure that produced no HTTP response, whether during encoding, connecting
        // or reading.
        responseCode = -1;
        responseMessage = e.toString();
        return null;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Marks the request cancelled and drops the connection if it is running.
     */
    public void cancel(HttpBasicRequest request) {
        request.setCancel(true);
        // The field is read once into a local so that a value replaced by another thread cannot
        // slip in between the null check and disconnect.
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
