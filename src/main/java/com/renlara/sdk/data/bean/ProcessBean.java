package com.renlara.sdk.data.bean;

/**
 * One node of a funnel process: its name, what it describes and its node number.
 */
public class ProcessBean extends EventBean {
    private final String name;
    private final String describe;
    private final int node;

    public ProcessBean(String name, String describe, int node) {
        this.name = name;
        this.describe = describe;
        this.node = node;
    }

    public int getNode() {
        return node;
    }

    @Override
    public String getEventName() {
        return "process";
    }
}
