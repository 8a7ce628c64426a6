/*
 * Worker that fills one byte range of a local file from an HTTP Range request and exposes its
 * progress for polling. The fields run writes are volatile so a coordinating thread can read
 * downloadSize, finished and stoped, and setStoped from any thread ends the read loop once the
 * current read returns.
 */
package com.meltevia.integrate.network;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads bytes start..end (inclusive, end clamped by the server) of url into file, at the same
 * offset, with a Range GET. already bytes of the range are kept from an earlier run. A failure
 * marks the thread stopped.
 */
public class FileDownloadThread extends Thread {
    private final URL url;
    private final File file;
    private final int start;
    private final int end;
    private volatile int downloadSize;
    private volatile boolean finished;
    private volatile boolean stoped;

    public FileDownloadThread(URL url, File file, int start, int end, int already) {
        this.url = url;
        this.file = file;
        this.start = start;
        this.end = end;
        this.downloadSize = already;
    }

    @Override
    public void run() {
        // Resumes after the bytes already held: start 1000, end 1999 and already 1000 give from
        // 2000, which is past end, so the thread finishes without any request.
        int from = start + downloadSize;
        if (from > end) {
            finished = true;
            return;
        }
        HttpURLConnection conn = null;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Range", "bytes=" + from + "-" + end);
            // Only 206 is accepted; a 200 would carry the whole file rather than this range.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            out.seek(from);
            byte[] buf = new byte[8192];
            try (InputStream in = conn.getInputStream()) {
                for (int n; !stoped && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    downloadSize += n;
                }
            }
            // A stop during the read leaves finished false, while downloadSize still counts what
            // was written, so a new thread can resume from it.
            finished = !stoped;
        } catch (Exception e) {
            stoped = true;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isStoped() {
        return stoped;
    }

    public void setStoped() {
        stoped = true;
    }
}
