/*
 * Holds the init and login funnel nodes in one table keyed by node number, and builds start-up
 * process events that add the current platform user. It also supplies the put and lookup helpers
 * PayProcessHelper uses for its own table.
 */
package com.meltevia.integrate.analysis.process;

import android.text.TextUtils;

import com.meltevia.integrate.analysis.process.event.StartUpProcessEvent;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The init (10000-19000) and login (20000-39000) funnel nodes.
 */
public class StartUpProcessHelper {

    private static final StartUpProcessHelper instance = new StartUpProcessHelper();
    private final Map<Integer, ProcessBean> processBeans = new HashMap<>();
    /**
     * Starts empty, so events carry no thirdUserId until one is set.
     */
    private String thirdUserId = "";

    private StartUpProcessHelper() {
        put(processBeans, 10000, "sdk_init", "游戏调用初始化");
        put(processBeans, 11000, "channel_init_start", "渠道初始化开始");
        put(processBeans, 16000, "channel_init_result", "渠道初始化结果");
        put(processBeans, 17000, "abstract_init_start", "聚合初始化开始");
        put(processBeans, 18000, "abstract_init_result", "聚合初始化结果");
        put(processBeans, 19000, "init_result", "初始化结果回调游戏");
        put(processBeans, 20000, "sdk_login", "游戏调用登录");
        put(processBeans, 21000, "channel_login_start", "渠道登录开始");
        put(processBeans, 34000, "channel_login_result", "渠道登录结果");
        put(processBeans, 39000, "login_result", "登录结果回调游戏");
    }

    static void put(Map<Integer, ProcessBean> beans, int node, String name, String describe) {
        // A node already present is replaced.
        beans.put(node, new ProcessBean(name, describe, node));
    }

    /**
     * A node with no entry in the table is logged and gives null.
     */
    static ProcessBean get(Map<Integer, ProcessBean> beans, int node) {
        ProcessBean bean = beans.get(node);
        if (bean == null) {
            LogUtils.e("未定义的漏斗节点: " + node);
        }
        return bean;
    }

    public static StartUpProcessHelper getInstance() {
        return instance;
    }

    /**
     * Both lookups read the same table, so either accepts a node of the other funnel:
     * getInitProcessBean(20000) returns the sdk_login bean.
     */
    public ProcessBean getInitProcessBean(int node) {
        return get(processBeans, node);
    }

    public ProcessBean getLoginProcessBean(int node) {
        return get(processBeans, node);
    }

    /**
     * The event carries the platform user, once logged in.
     */
    public ProcessEvent getStartUpProcessEvent(ProcessBean process, Map<String, Object> extraMap) {
        // Copied, so the caller's map is never changed and a null map is allowed.
        Map<String, Object> map = extraMap == null ? new HashMap<>() : new HashMap<>(extraMap);
        // isEmpty treats null and "" alike. A set user replaces any thirdUserId key the caller
        // passed.
        if (!TextUtils.isEmpty(thirdUserId)) {
            map.put("thirdUserId", thirdUserId);
        }
        return new StartUpProcessEvent(EventSource.ABSTRACT, process, map);
    }

    /**
     * The platform user of the current login ("" when logged out), kept in step by MelteviaState.
     */
    public void setThirdUserId(String thirdUserId) {
        // Null is accepted and, like an empty string, leaves the user out of the events.
        this.thirdUserId = thirdUserId;
    }
}
