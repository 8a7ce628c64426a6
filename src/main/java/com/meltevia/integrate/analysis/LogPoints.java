/*
 * Turns SDK milestones and game-supplied beans into RData events. Most methods name a fixed event,
 * choose the ABSTRACT source and pass named values to track, which merges them into one map. The
 * ProcessEvent overload hands its event to RData unchanged.
 */
package com.meltevia.integrate.analysis;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's log points and the game's tracked beans, as analytics events for RData. Each value
 * holds the extra map's entries, the source and the named objects (beans are sent as JSON).
 */
public class LogPoints {

    public static void absInitStart() {
        track("abstract_initstart", EventSource.ABSTRACT, null);
    }

    public static void absInitNetStart() {
        track("abstract_initnetstart", EventSource.ABSTRACT, null);
    }

    public static void absInitResult(Map<String, Object> extraMap) {
        track("abstract_initresult", EventSource.ABSTRACT, extraMap);
    }

    public static void absLoginLogStart() {
        track("abstract_loginstart", EventSource.ABSTRACT, null);
    }

    /**
     * Success and failure share one event name: success carries userId and channelUserId, failure
     * carries loginType. result must not be null.
     */
    public static void channelLoginLogSuccess(LoginResult result, Map<String, Object> extraMap) {
        track("abstract_channellogin", EventSource.ABSTRACT, extraMap,
                "userId", result.getUserId(), "channelUserId", result.getChannelUserId());
    }

    public static void channelLoginLogFail(int type, Map<String, Object> extraMap) {
        track("abstract_channellogin", EventSource.ABSTRACT, extraMap, "loginType", type);
    }

    /**
     * The caller supplies the event name, so one method covers every pay state.
     */
    public static void absPayState(String event, PayParams payParams, Map<String, Object> extraMap) {
        track(event, EventSource.ABSTRACT, extraMap, "pay", payParams);
    }

    /**
     * params must not be null; its role and extra info are left out when null.
     */
    public static void gameLog(SubmitExtraDataParams params) {
        track("abstract_gameevent", EventSource.ABSTRACT, null,
                "code", params.getCode(), "role", params.getRoleParams(), "exInfo", params.getExInfo());
    }

    public static void absAntiLogin(int antiType) {
        track("abstract_antilogin", EventSource.ABSTRACT, null, "antiType", antiType);
    }

    public static void absAntiPay(int antiType) {
        track("abstract_antipay", EventSource.ABSTRACT, null, "antiType", antiType);
    }

    /**
     * Skips track, so no source or merged values are added.
     */
    public static void trackDataEvent(ProcessEvent processEvent) {
        RData.trackEvent(processEvent);
    }

    /**
     * The event's name is the bean's (process, page or click).
     */
    public static void trackDataEvent(int subType, EventSource source, EventBean eventBean, PageBean pageBean, RoleParams roleParams, Map<String, Object> businessProp) {
        // Each bean goes in under its own key; the page and role are left out when null.
        track(eventBean.getEventName(), source, businessProp,
                "subType", subType, "event", eventBean, "page", pageBean, "role", roleParams);
    }

    public static void trackDataEvent(EventSource source, EventBean eventBean, RoleParams roleParams, Map<String, Object> businessProp) {
        track(eventBean.getEventName(), source, businessProp, "event", eventBean, "role", roleParams);
    }

    /**
     * keyValues are name, value pairs; null values are left out.
     */
    private static void track(String eventName, EventSource source, Map<String, Object> extraMap, Object... keyValues) {
        // Later puts win. Extra entries come first, then source replaces any "source" key in
        // extraMap, then named values replace extra entries of the same name.
        Map<String, Object> value = new HashMap<>();
        if (extraMap != null) {
            value.putAll(extraMap);
        }
        value.put("source", source);
        // keyValues must hold an even count with String names, or the loop throws. Example:
        // ("loginType", 2) adds loginType=2, while ("userId", null) adds nothing.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                value.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        RData.trackEvent(new RDataEvent(eventName, value));
    }
}
