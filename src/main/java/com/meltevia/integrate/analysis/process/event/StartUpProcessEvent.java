/*
 * Wraps one start-up step as a ProcessEvent under the fixed name "abstract_process_startup",
 * passing source, process, role and extra map to the base class unchanged.
 */
package com.meltevia.integrate.analysis.process.event;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * A step of the start-up funnel (start, init, login, enter game).
 */
public class StartUpProcessEvent extends ProcessEvent {

    public StartUpProcessEvent(EventSource source, ProcessBean process, Map<String, Object> extraMap) {
        // Delegates with a null role, for steps that have no role info to report.
        this(source, process, null, extraMap);
    }

    public StartUpProcessEvent(EventSource source, ProcessBean process, IRoleInfo roleInfo, Map<String, Object> extraMap) {
        // Both constructors end here, so every instance carries the same event name.
        super("abstract_process_startup", source, process, roleInfo, extraMap);
    }
}
