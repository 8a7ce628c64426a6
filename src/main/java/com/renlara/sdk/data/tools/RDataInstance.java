/*
 * Holds the analytics SDK state. initSDK validates and stores the config, then hands it to the
 * activity handler, whose success callback marks the instance ready and flushes cached packages.
 * trackEvent buffers events while not ready, and once ready it forwards each new event together
 * with the buffered ones. The lifecycle methods forward to the factory's activity handler whenever
 * a config is stored. The instance also keeps a per-instance random UUID and the heartbeat switch
 * read by the heartbeat service.
 */
package com.renlara.sdk.data.tools;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IActivityHandler;
import com.renlara.sdk.data.interfaces.IResultCallBack;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 描述: 数据统计  初始化
 */
public class RDataInstance {
    /**
     * Events tracked before init succeeds; the list is emptied after they are sent together with
     * the next event.
     */
    private ArrayList<RDataEvent> rDataEvents;

    /**
     * Written in the init callback and read in trackEvent, hence volatile so readers see the
     * change.
     */
    private volatile boolean initStatus = false;
    private IActivityHandler activityHandler;
    private RDataConfig dataConfig;
    private final String uuid;
    private EventSwitch heatEventSwitch;

    public RDataInstance() {
        this.uuid = UUID.randomUUID().toString();
    }

    public void initSDK(RDataConfig config) {
        if (config == null) {
            LogUtils.e("RDataConfig missing");
            return;
        }
        if (config.getChannelInfo() == null) {
            LogUtils.e("ChannelInfo missing");
            return;
        }
        if (!config.isValid()) {
            LogUtils.e("RDataConfig not initialized correctly");
            return;
        }
        // The config is stored before the handler reports success, so lifecycle forwarding works
        // right away while trackEvent still buffers until onSuccess.
        dataConfig = config;
        ChannelInfo channelInfo = config.getChannelInfo();
        LogUtils.d("init datalog, " + channelInfo.getAppId() + ", " + channelInfo.getPackageId());

        activityHandler = RDataFactory.getActivityHandler();
        activityHandler.init(config, new IResultCallBack() {
            @Override
            public void onSuccess() {
                initStatus = true;
                RDataFactory.getCachePackageHandler().sendPackage(config.getContext());
            }

            @Override
            public void onFail(int code, String message) {
                RDataFactory.getLogger().error("RData  init fail !");
            }
        });
    }

    public String getUuid() {
        return uuid;
    }

    public EventSwitch getHeatEventSwitch() {
        return heatEventSwitch;
    }

    public void setHeatEventSwitch(EventSwitch heatEventSwitch) {
        this.heatEventSwitch = heatEventSwitch;
    }

    public boolean initStatus() {
        return this.initStatus;
    }

    private boolean checkConfig() {
        if (dataConfig == null) {
            RDataFactory.getLogger().error("RDataConfig missing");
            return false;
        }
        return true;
    }


    public RDataConfig getDataConfig() {
        return this.dataConfig;
    }

    public void trackEvent(RDataEvent rDataEvent) {
        if (initStatus && checkConfig()) {
            // A null event is only logged and then goes on through the same path.
            if (rDataEvent == null) {
                RDataFactory.getLogger().error("RDataEvent null");
            }
            activityHandler = RDataFactory.getActivityHandler();
            // With a backlog, the new event is appended so the whole batch goes out in one call in
            // tracking order, and then the buffer is cleared.
            if (rDataEvents != null && !rDataEvents.isEmpty()) {
                rDataEvents.add(rDataEvent);
                activityHandler.trackEvent(rDataEvents);
                rDataEvents.clear();
            } else {
                activityHandler.trackEvent(rDataEvent);
            }
        } else {
            if (rDataEvents == null) {
                rDataEvents = new ArrayList<>();
            }
            rDataEvents.add(rDataEvent);
        }
    }

    /**
     * Returns the isSwitch value of the first switch whose event name matches. It returns 2 when
     * the switch list is empty, no name matches or the event name is null.
     */
    public int eventOn(RDataEvent rDataEvent) {
        if (RDataFactory.getEventSwitches().size() == 0) {
            return 2;
        }
        for (EventSwitch eventSwitch : RDataFactory.getEventSwitches()) {
            if (rDataEvent.getEventName() != null && rDataEvent.getEventName().equals(eventSwitch.getEventName())) {
                return eventSwitch.getIsSwitch();
            }
        }
        return 2;
    }

    /**
     * Each lifecycle call fetches the handler from the factory again and needs only a stored
     * config, not a finished init.
     */
    public void onCreate() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onCreate();
        }
    }

    public void onStart() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onStart();
        }
    }

    public void onResume() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onResume();
        }
    }

    public void onPause() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onPause();
        }
    }

    public void onStop() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onStop();
        }
    }

    public void onDestroy() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onDestroy();
        }
    }


}
