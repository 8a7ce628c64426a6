package com.renlara.sdk.data.request;

import com.renlara.sdk.data.bean.QueryEventData;

import java.util.Map;

/**
 * Uploads stored events in one batch: "events" is a JSON array of their stored upload maps.
 */
public class AnalysisBatchesUploadRequest extends BaseAnalysisRequest<Object> {

    private final QueryEventData eventData;

    public AnalysisBatchesUploadRequest(QueryEventData eventData) {
        this.eventData = eventData;
    }

    @Override
    protected String getUrl() {
        return "logcenter/batchupload";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = mergeMap();
        params.put("logId", logId);
        params.put("isDebug", isDebug ? 1 : 0);
        params.put("events", "[" + String.join(",", eventData.getDataList()) + "]");
        sign(params);
        return params;
    }
}
