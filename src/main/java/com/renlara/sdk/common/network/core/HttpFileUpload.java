/*
 * Writes one multipart body over a connection made by BaseConnection.open, fields first and then
 * files. It reads the reply with the same readResponse, so the code and message end up in that
 * connection. Any error, including an unreadable file, goes through fail, and the caller sees
 * null.
 */
package com.renlara.sdk.common.network.core;

import android.content.Context;

import com.renlara.sdk.common.network.HTTPServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * Posts form fields and files as multipart/form-data with HTTPServer.BOUNDARY. Returns the body,
 * or null on failure (the connection keeps the code and message).
 */
public class HttpFileUpload {

    public String postRequest(Context context, BaseConnection connection, Map<String, String> params, List<FileInfo> fileInfoList) {
        // Each part starts with "--" plus the boundary, and the body ends with that line followed
        // by "--".
        String dashes = "--" + HTTPServer.BOUNDARY;
        try {
            HttpURLConnection conn = connection.open();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HTTPServer.BOUNDARY);
            try (OutputStream out = conn.getOutputStream()) {
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Field names and values are written as given, UTF-8 encoded, with no
                        // escaping of quotes or line breaks.
                        write(out, dashes + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                                + e.getValue() + "\r\n");
                    }
                }
                if (fileInfoList != null) {
                    for (FileInfo info : fileInfoList) {
                        write(out, dashes + "\r\nContent-Disposition: form-data; name=\"" + info.getName()
                                + "\"; filename=\"" + info.getFile().getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                        // Each file is read whole into memory before it is written.
                        out.write(Files.readAllBytes(info.getFile().toPath()));
                        write(out, "\r\n");
                    }
                }
                // The closing delimiter must come last; the stream is closed right after it,
                // before the response is read.
                write(out, dashes + "--\r\n");
            }
            return connection.readResponse(conn);
        } catch (Exception e) {
            return connection.fail(e);
        }
    }

    private static void write(OutputStream out, String text) throws java.io.IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
