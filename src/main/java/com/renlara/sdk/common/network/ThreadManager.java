/*
 * A process-wide singleton. start runs work on a cached pool that grows as needed, getLooper hands
 * out one of four named background loopers created on first use, and runOnUIThread posts work to
 * the main looper.
 */
package com.renlara.sdk.common.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads, background loopers (one started HandlerThread per index) and the UI thread.
 */
public class ThreadManager {
    private static final ThreadManager instance = new ThreadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HandlerThread[] loopers = new HandlerThread[4];
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static ThreadManager getInstance() {
        return instance;
    }

    public synchronized Looper getLooper(int index) {
        // A looper thread that has quit is replaced. index must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        if (loopers[index] == null || !loopers[index].isAlive()) {
            loopers[index] = new HandlerThread("Road7-looper-" + index);
            loopers[index].start();
        }
        // HandlerThread.getLooper blocks until the thread just started has its looper ready.
        return loopers[index].getLooper();
    }

    public void start(Runnable runnable) {
        executor.execute(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
