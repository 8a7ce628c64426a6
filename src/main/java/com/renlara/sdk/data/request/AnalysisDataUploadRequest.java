/*
 * Builds the parameter map for uploading one tracked event. It takes the shared device and app
 * fields from the base class, then adds log id, the debug flag as 1 or 0, the event name and the
 * JSON-encoded event value, and signs the map last.
 */
package com.renlara.sdk.data.request;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.Map;

/**
 * 描述: 用户行为数据上报接口
 */
public class AnalysisDataUploadRequest extends BaseAnalysisRequest<Object> {

    private final RDataEvent event;

    public AnalysisDataUploadRequest(RDataEvent event) {
        this.event = event;
    }

    @Override
    protected String getUrl() {
        return "logcenter/dataupload";
    }


    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = mergeMap();
        params.put("logId", logId);
        params.put("isDebug", isDebug ? 1 : 0);
        params.put("eventName", event.getEventName());
        params.put("eventValue", JsonUtils.toJson(event.getEventValue()));
        // Signing comes after every put so the signature covers all fields sent.
        sign(params);
        return params;
    }
}
