/*
 * Handles activity-level work: init wires the request handler to the result callback and sends the
 * init request, trackEvent forwards events to the request handler, and the lifecycle callbacks
 * drive the heartbeat service through flags on RDataFactory. On pause the cached events are
 * uploaded; on stop the heartbeat service is stopped.
 */
package com.renlara.sdk.data.handler;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IActivityHandler;
import com.renlara.sdk.data.interfaces.IResultCallBack;
import com.renlara.sdk.data.service.HeartBeatJobService;

import java.util.ArrayList;

/**
 * @Package: com.renlara.sdk.data.handler
 * describe: activity 事件处理类
 **/
public class ActivityHandler implements IActivityHandler {

    private RDataConfig config;

    private RequestEventHandler packageHandler;

    @Override
    public void init(RDataConfig config, IResultCallBack callBack) {
        this.config = config;
        packageHandler = RDataFactory.getRequestEventHandler();
        packageHandler.setResultCallBack(callBack);
        packageHandler.init(config);
    }

    @Override
    public void trackEvent(RDataEvent event) {
        // The handler is fetched again from RDataFactory rather than reused from init; init must
        // have set config first, or getContext throws.
        packageHandler = RDataFactory.getRequestEventHandler();
        packageHandler.sendPackage(config.getContext(), event);
    }

    @Override
    public void trackEvent(ArrayList<RDataEvent> events) {
        packageHandler = RDataFactory.getRequestEventHandler();
        packageHandler.sendPackage(config.getContext(), events);
    }

    @Override
    public void onCreate() {
        RDataFactory.getLogger().debug("onCreate");
    }

    @Override
    public void onStart() {
        RDataFactory.getLogger().debug("onStart");
    }

    @Override
    public void onResume() {
        RDataFactory.getLogger().debug("onResume");
        // 开始心跳服务
        RDataFactory.heartBeatResume = true;

        // heartBeatResume marks the app as in the foreground; the job is enqueued only when
        // heartBeatStarted is false, so a resume while it is true enqueues nothing.
        if (!RDataFactory.heartBeatStarted) {
            HeartBeatJobService.enqueueWork();
        }

    }

    @Override
    public void onPause() {
        // 后台上报缓存的事件
        RDataFactory.getCachePackageHandler().sendPackage(config.getContext());
        RDataFactory.heartBeatResume = false;
        RDataFactory.getLogger().debug("onPause");
    }

    @Override
    public void onStop() {
        // 停止心跳服务
        HeartBeatJobService.stop();
        RDataFactory.heartBeatResume = false;
        RDataFactory.getLogger().debug("onStop");
    }

    @Override
    public void onDestroy() {
        RDataFactory.getLogger().debug("onDestroy");
    }
}
