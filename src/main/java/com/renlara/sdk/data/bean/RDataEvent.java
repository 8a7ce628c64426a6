/*
 * Carries one reported event: a name and a mutable map of its values, to which handlers may add
 * fields before upload.
 */
package com.renlara.sdk.data.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Package: com.renlara.sdk.data.bean
 * describe: 上报事件数据实体类
 * 包含事件名称，事件内容
 **/
public class RDataEvent implements Serializable {

    /**
     * 事件名称
     */
    private final String eventName;

    /**
     * 事件内容
     */
    private final Map<String, Object> eventValue;

    /**
     * 初始化RDataEvent对象
     */
    public RDataEvent(String eventName) {
        this(eventName, null);
    }

    /**
     * 初始化RDataEvent对象
     */
    public RDataEvent(String eventName, Map<String, Object> eventValue) {
        this.eventName = eventName;
        // A null map is replaced with an empty HashMap, so getEventValue never returns null; a
        // given map is kept by reference, not copied.
        this.eventValue = eventValue == null ? new HashMap<String, Object>() : eventValue;
    }

    /**
     * 获取事件名称
     */
    public String getEventName() {
        return eventName == null ? "" : eventName;
    }

    /**
     * 获取事件内容
     */
    public Map<String, Object> getEventValue() {
        return eventValue;
    }

}
