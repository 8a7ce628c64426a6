package com.renlara.sdk.data.event;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A funnel step as an event: its value holds the source, the process node, the role (if any) and
 * the extra entries.
 */
public class ProcessEvent extends RDataEvent {

    public ProcessEvent(String eventName, EventSource source, ProcessBean process, IRoleInfo roleInfo, Map<String, Object> extraMap) {
        super(eventName, valueOf(source, process, roleInfo, extraMap));
    }

    private static Map<String, Object> valueOf(EventSource source, ProcessBean process, IRoleInfo roleInfo, Map<String, Object> extraMap) {
        Map<String, Object> value = new HashMap<>();
        if (extraMap != null) {
            value.putAll(extraMap);
        }
        value.put("source", source);
        value.put("process", process);
        if (roleInfo != null) {
            value.put("role", roleInfo);
        }
        return value;
    }
}
