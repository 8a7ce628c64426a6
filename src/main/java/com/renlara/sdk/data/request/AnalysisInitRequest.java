/*
 * Asks the log center at "logcenter/init" for the event switch list. The request sends the merged
 * common parameters, logId and the debug flag, and signs them.
 */
package com.renlara.sdk.data.request;

import com.renlara.sdk.data.bean.EventSwitch;

import java.util.List;
import java.util.Map;

/**
 * Fetches the event switches from the log center.
 */
public class AnalysisInitRequest extends BaseAnalysisRequest<List<EventSwitch>> {

    @Override
    protected String getUrl() {
        return "logcenter/init";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = mergeMap();
        params.put("logId", logId);
        // The debug flag goes out as 1 or 0.
        params.put("isDebug", isDebug ? 1 : 0);
        // sign is called after every entry is in, so it sees the whole map.
        sign(params);
        return params;
    }
}
