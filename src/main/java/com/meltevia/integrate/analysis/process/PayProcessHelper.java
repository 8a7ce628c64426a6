/*
 * Holds the pay funnel's ten nodes keyed by node number and builds pay process events, each
 * stamped with the role last set. The table is filled once, in the constructor of an eagerly
 * created singleton. It uses the same put and lookup helpers as the start-up funnel.
 */
package com.meltevia.integrate.analysis.process;

import com.meltevia.integrate.bean.RoleParams;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay funnel nodes (50000-59000).
 */
public class PayProcessHelper {

    private static final PayProcessHelper instance = new PayProcessHelper();
    private final Map<Integer, ProcessBean> processBeans = new HashMap<>();
    private RoleParams roleParams;

    private PayProcessHelper() {
        // Uses StartUpProcessHelper's package-private helpers, so an undefined node logs and gives
        // null in both funnels.
        StartUpProcessHelper.put(processBeans, 50000, "sdk_pay", "游戏调用支付");
        StartUpProcessHelper.put(processBeans, 51000, "append_pay_info_start", "渠道支付信息补充开始");
        StartUpProcessHelper.put(processBeans, 52000, "append_pay_info_result", "渠道支付信息补充结果");
        StartUpProcessHelper.put(processBeans, 53000, "create_order_start", "创建订单开始");
        StartUpProcessHelper.put(processBeans, 54000, "create_order_result", "创建订单结果");
        StartUpProcessHelper.put(processBeans, 55000, "channel_pay_start", "渠道支付开始");
        StartUpProcessHelper.put(processBeans, 56000, "channel_pay_result", "渠道支付结果");
        StartUpProcessHelper.put(processBeans, 57000, "coin_pay_start", "平台币扣款开始");
        StartUpProcessHelper.put(processBeans, 58000, "coin_pay_result", "平台币扣款结果");
        StartUpProcessHelper.put(processBeans, 59000, "pay_result", "支付结果回调游戏");
    }

    public static PayProcessHelper getInstance() {
        return instance;
    }

    public ProcessBean getPayProcessBean(int node) {
        // Only the listed thousands are defined; getPayProcessBean(50500) logs and returns null.
        return StartUpProcessHelper.get(processBeans, node);
    }

    public ProcessEvent getPayProcessEvent(ProcessBean process, Map<String, Object> extraMap) {
        // The role is null until setRoleParams has been called.
        return new ProcessEvent("abstract_process_pay", EventSource.ABSTRACT, process, roleParams, extraMap);
    }

    /**
     * The role of the order being paid; the pay funnel events carry it.
     */
    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }
}
