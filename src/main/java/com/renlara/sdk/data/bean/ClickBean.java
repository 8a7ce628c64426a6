package com.renlara.sdk.data.bean;

/**
 * A click on the element (name, id) of a page.
 */
public class ClickBean extends EventBean {
    private final PageBean page;
    private final String name;
    private final String id;

    public ClickBean(PageBean page, String name, String id) {
        this.page = page;
        this.name = name;
        this.id = id;
    }

    @Override
    public String getEventName() {
        return "click";
    }
}
