package com.renlara.sdk.data.bean;

/**
 * One switch from the log center: isSwitch 0 drops the event, 1 stores it for the batch upload,
 * any other value sends it at once. interval (ms) is the heartbeat's period.
 */
public class EventSwitch {
    private String eventName;
    private int isSwitch;
    private long interval;

    public String getEventName() {
        return eventName;
    }

    public int getIsSwitch() {
        return isSwitch;
    }

    public long getInterval() {
        return interval;
    }
}
