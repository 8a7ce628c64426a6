package com.renlara.sdk.data.bean;

import java.io.Serializable;

/**
 * A tracked bean; its fields become the event's value and getEventName() its name.
 */
public abstract class EventBean implements Serializable {
    public abstract String getEventName();
}
