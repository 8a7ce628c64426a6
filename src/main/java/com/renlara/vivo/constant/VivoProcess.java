/*
 * Defines the tracking nodes that mark the start and end of the vivo real-name lookup. Each node
 * is a ProcessBean built from an English event name, a Chinese description and a numeric node id.
 */
package com.renlara.vivo.constant;

import com.renlara.sdk.data.bean.ProcessBean;

/**
 * 描述：流程节点
 */
public class VivoProcess {
    /**
     * vivo_获取实名信息
     */
    public static final String VIVO_DESCRIBE_GET_REAL_NAME_INFO_START = "vivo_获取实名信息_开始";

    public static final String VIVO_NAME_GET_REAL_NAME_INFO_START = "vivo_get_real_name_info_start";

    public static final int VIVO_NODE_GET_REAL_NAME_INFO_START = 26200;

    /**
     * LoginHelper passes this to AbsProcessEventHelper.trackProcessEvent just before the vivo
     * real-name query starts.
     */
    public static final ProcessBean VIVO_PROCESS_GET_REAL_NAME_INFO_START =
            new ProcessBean(VIVO_NAME_GET_REAL_NAME_INFO_START, VIVO_DESCRIBE_GET_REAL_NAME_INFO_START,
                    VIVO_NODE_GET_REAL_NAME_INFO_START);

    public static final String VIVO_DESCRIBE_GET_REAL_NAME_INFO_END = "vivo_获取实名信息_结束";

    public static final String VIVO_NAME_GET_REAL_NAME_INFO_END = "vivo_get_real_name_info_end";

    public static final int VIVO_NODE_GET_REAL_NAME_INFO_END = 26400;

    /**
     * Tracked when the real-name query answers or fails.
     */
    public static final ProcessBean VIVO_PROCESS_GET_REAL_NAME_INFO_END =
            new ProcessBean(VIVO_NAME_GET_REAL_NAME_INFO_END, VIVO_DESCRIBE_GET_REAL_NAME_INFO_END,
                    VIVO_NODE_GET_REAL_NAME_INFO_END);

}
