/*
 * Runs a periodic heartbeat while the app is in the foreground. enqueueWork starts this service
 * after a one-second delay when the heartbeat switch is on. onStartCommand then schedules a timer
 * task at the interval from getHeartBeatMillis, and each tick sends a heart event through the
 * heartbeat package handler. The static heartBeatStarted flag, set on start and cleared on
 * destroy, gates each tick together with heartBeatResume; stop ends the service.
 */
package com.renlara.sdk.data.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.ActivityStackUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述: 心跳频率上报
 */
public class HeartBeatJobService extends Service {

    private Timer timer;
    private TimerTask timerTask;
    private static final long HEART_BEAT_TIME = 10000;

    public static void enqueueWork() {
        final Context context = Road7CommonLib.getContext();
        EventSwitch eventSwitch = RData.getDataInstance().getHeatEventSwitch();
        if (eventSwitch == null) {
            return;
        }
        if (eventSwitch.getIsSwitch() == 1 && ActivityStackUtils.isAppForeground()) {
            // The delayed start runs on the calling thread's Looper, so enqueueWork must be called
            // from a thread that has one.
            new Handler().postDelayed(() -> {
                Intent intent = new Intent("com.renlara.sdk.data.service.HeartBeatJobService");
                intent.setPackage(context.getPackageName());
                context.startService(intent);
            }, 1000);
        }
    }

    public static void stop() {
        Context context = Road7CommonLib.getContext();
        Intent intent = new Intent("com.renlara.sdk.data.service.HeartBeatJobService");
        intent.setPackage(context.getPackageName());
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        RDataFactory.getLogger().debug("HeartBeatJobService onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RDataFactory.heartBeatStarted = true;
        long heartBeatMillis = getHeartBeatMillis();
        Log.e("RData------", "HeartBeatJobService  间隔时间  :" + heartBeatMillis);
        // Each start command cancels the previous task before scheduling a new one with no initial
        // delay. Repeated starts therefore do not stack heartbeats, and the first one is sent at
        // once.
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new MyTimerTask();
            timer.schedule(timerTask, 0, heartBeatMillis);
        }
        return START_NOT_STICKY;
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            onHeartBeat();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RDataFactory.heartBeatStarted = false;
        RDataFactory.getLogger().debug("HeartBeatJobService onDestroy()");
        // If no start command ever ran, timerTask is null and its cancel throws; the catch logs
        // that after the timer itself is already cancelled.
        try {
            timer.cancel();
            timer.purge();
            timerTask.cancel();
        } catch (Exception e) {
            RDataFactory.getLogger().error(e.getMessage());
        }
    }

    private void onHeartBeat() {
        // Ticks run on the timer's background thread. They send nothing unless the service still
        // shows among running services and both factory flags are set.
        if (isServiceRunning(this)&&RDataFactory.heartBeatStarted && RDataFactory.heartBeatResume) {
            RDataEvent rDataEvent = new RDataEvent("heart", new HashMap<>());
            RDataFactory.getHeartbeatPackageHandler().sendPackage(RData.getDataInstance().getDataConfig().getContext(), rDataEvent);
        }
    }

    /**
     * Debug mode always uses 10000 ms. Otherwise a missing switch or an interval of exactly 10000
     * becomes 180000 ms (10000 × 18), and any other interval is used as given, e.g. 60000 stays
     * 60000.
     */
    private long getHeartBeatMillis() {
        if (RData.getDataInstance().getDataConfig().isDebug()) {
            return HEART_BEAT_TIME;
        }
        EventSwitch eventSwitch = RData.getDataInstance().getHeatEventSwitch();
        if (eventSwitch == null) {
            return HEART_BEAT_TIME * 18;
        }
        long time = eventSwitch.getInterval();
        if (time == HEART_BEAT_TIME) {
            return time * 18;
        }
        return time;
    }


    /**
     * 判断服务是否启动
     */
    private boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 running services for this class's canonical name.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(100);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(HeartBeatJobService.class.getCanonicalName())) {
                return true;
            }
        }
        return false;
    }

}
