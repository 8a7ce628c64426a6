/*
 * Turns funnel node numbers into process events and sends them through LogPoints. An int node is
 * first mapped to a ProcessBean by range: 10000–19000 is init and 20000–39000 is login, both
 * served by StartUpProcessHelper, while 50000–59000 is pay, served by PayProcessHelper. The bean's
 * node is then range-checked again to choose which helper builds the event. Out-of-range nodes are
 * logged as errors and dropped. startUp and enterGame build their StartUpProcessEvent directly,
 * since their nodes 0 and 40000 fall outside every range.
 */
package com.meltevia.integrate.analysis;

import com.meltevia.integrate.analysis.process.PayProcessHelper;
import com.meltevia.integrate.analysis.process.StartUpProcessHelper;
import com.meltevia.integrate.analysis.process.event.StartUpProcessEvent;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

public class AbsProcessEventHelper {

    public static void startUp() {
        ProcessBean startUpProcessBean = new ProcessBean("game_start_up", "App_启动", 0);
        StartUpProcessEvent startUpProcessEvent = new StartUpProcessEvent(EventSource.ABSTRACT, startUpProcessBean, Constants.getSuccessExtraMap());
        LogPoints.trackDataEvent(startUpProcessEvent);
    }

    public static void enterGame(IRoleInfo roleInfo) {
        ProcessBean enterGameProcessBean = new ProcessBean("enter_game", "进入游戏", 40000);
        StartUpProcessEvent startUpProcessEvent = new StartUpProcessEvent(EventSource.ABSTRACT, enterGameProcessBean, roleInfo, Constants.getSuccessExtraMap());
        LogPoints.trackDataEvent(startUpProcessEvent);
    }

    /**
     * The overloads without a map attach the map from Constants.getSuccessExtraMap().
     */
    public static void trackProcessEvent(int processNode) {
        trackProcessEvent(processNode, Constants.getSuccessExtraMap());
    }

    public static void trackProcessEvent(ProcessBean process) {
        trackProcessEvent(process, Constants.getSuccessExtraMap());
    }

    public static void trackProcessEvent(int processNode, Map<String, Object> extraInfoMap) {
        ProcessBean process = getProcessBean(processNode);
        // Example: 25000 is a login node and resolves through getLoginProcessBean; 45000 matches
        // no range, so getProcessBean logs an error and returns null and nothing is tracked.
        if (process == null) return;
        trackProcessEvent(process, extraInfoMap);
    }

    public static void trackProcessEvent(ProcessBean process, Map<String, Object> extraInfoMap) {
        // process must be non-null, because getProcessEvent reads its node at once. A bean whose
        // node is out of range, such as the 40000 bean from enterGame, yields null here and is not
        // sent.
        ProcessEvent processEvent = getProcessEvent(process, extraInfoMap);
        if (processEvent == null) return;
        LogPoints.trackDataEvent(processEvent);
    }

    private static ProcessBean getProcessBean(int processNode) {
        if (isInitNode(processNode)) {
            return StartUpProcessHelper.getInstance().getInitProcessBean(processNode);
        } else if (isLoginNode(processNode)) {
            return StartUpProcessHelper.getInstance().getLoginProcessBean(processNode);
        } else if (isPayNode(processNode)) {
            return PayProcessHelper.getInstance().getPayProcessBean(processNode);
        } else {
            LogUtils.e("漏斗编号不符合规范!");
            return null;
        }
    }

    private static ProcessEvent getProcessEvent(ProcessBean process, Map<String, Object> extraInfoMap) {
        if (isInitNode(process.getNode()) || isLoginNode(process.getNode())) {
            return StartUpProcessHelper.getInstance().getStartUpProcessEvent(process, extraInfoMap);
        } else if (isPayNode(process.getNode())) {
            return PayProcessHelper.getInstance().getPayProcessEvent(process, extraInfoMap);
        } else {
            LogUtils.e("漏斗编号不符合规范!");
            return null;
        }
    }

    private static boolean isInitNode(int processNode) {
        // Bounds are inclusive on both ends, so 19000 counts as init but 19500 matches no range.
        return processNode >= 10000 && processNode <= 19000;
    }

    private static boolean isLoginNode(int processNode) {
        return processNode >= 20000 && processNode <= 39000;
    }

    private static boolean isPayNode(int node) {
        return node >= 50000 && node <= 59000;
    }

}
