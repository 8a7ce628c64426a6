/*
 * A page view event, identified by page id and page name, reported under the event name "page".
 */
package com.renlara.sdk.data.bean;

public class PageBean extends EventBean {
    private final String pageId;
    private final String pageName;

    public PageBean(String pageId, String pageName) {
        this.pageId = pageId;
        this.pageName = pageName;
    }

    @Override
    public String getEventName() {
        return "page";
    }
}
