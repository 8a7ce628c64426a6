/*
 * Sends events to the log center and fetches event switches. init sends the init request, adds
 * each returned EventSwitch to RDataFactory's list, passes the one named heart to the data
 * instance, and reports to the optional result callback. sendPackage filters an event by its
 * switch, adds channel fields when it has no appId, may start the heartbeat, then either stores
 * the request parameters in the database or uploads them, storing them if the upload fails.
 */
package com.renlara.sdk.data.handler;

import android.content.Context;
import android.util.Log;

import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.common.util.NetWorkUtils;
import com.renlara.sdk.common.util.StringUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.interfaces.IResultCallBack;
import com.renlara.sdk.data.request.AnalysisDataUploadRequest;
import com.renlara.sdk.data.request.AnalysisInitRequest;
import com.renlara.sdk.data.service.HeartBeatJobService;
import com.renlara.sdk.data.tools.DBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Package: com.renlara.sdk.data.handler
 * describe: 数据请求类
 **/
public class RequestEventHandler implements IPackageHandler {

    /**
     * Optional; set it before init so the init outcome is reported, since the callbacks check it
     * for null.
     */
    private IResultCallBack resultCallBack;

    public void setResultCallBack(IResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    @Override
    public void init(RDataConfig config) {
        AnalysisInitRequest request = new AnalysisInitRequest();
        request.enqueue(new RequestCallBack<List<EventSwitch>>() {
            @Override
            public void onSuccess(List<EventSwitch> switchList) {
                // A null or empty switch list calls neither onSuccess nor onFail on the result
                // callback.
                if (switchList != null && switchList.size() > 0) {
                    for (EventSwitch eventSwitch : switchList) {
                        if (eventSwitch.getEventName().equals("heart")) {
                            Log.i("RData------", JsonUtils.toJson(eventSwitch));
                            RData.getDataInstance().setHeatEventSwitch(eventSwitch);
                        }
                        // Every switch is added to the shared list, the heart switch included.
                        RDataFactory.getEventSwitches().add(eventSwitch);
                    }
                    if (resultCallBack != null) {
                        resultCallBack.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                RDataFactory.getLogger().error(
                        StringUtils.formatString("AnalysisInitRequest  request  errorCode：%s,message:%s",
                                errorCode,
                                message));
                if (resultCallBack != null) {
                    resultCallBack.onFail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void sendPackage(Context context) {
        RDataFactory.getLogger().debug("RequestEventHandler init cache");
    }

    @Override
    public void sendPackage(final Context context, final RDataEvent event) {
        // 0: event is switched off
        if (RData.getDataInstance().eventOn(event) == 0) {
            // Returns before any field is added or request built, so a switched-off event leaves
            // nothing in the database.
            RDataFactory.getLogger().debug("event -- %s -- is off ", event.getEventName());
            return;
        }
        // Channel fields are merged only when the event has no appId value, by converting
        // ChannelInfo to JSON and back to a map; putAll overwrites existing keys with the same
        // names.
        if (event.getEventValue().get("appId") == null) {
            ChannelInfo channelInfo = RData.getDataInstance().getDataConfig().getChannelInfo();
            if (channelInfo != null) {
                String channelInfoStr = JsonUtils.toJson(channelInfo);
                event.getEventValue().putAll(JsonUtils.getMap(channelInfoStr));
            }
        }
        // 角色上线事件上报
        if (NetWorkUtils.isNetworkConnect() && event.getEventName().equals("abstract_entergame")) {
            // Entering the game with a network connection enqueues the heartbeat job even outside
            // onResume.
            HeartBeatJobService.enqueueWork();
        }

        final AnalysisDataUploadRequest request = new AnalysisDataUploadRequest(event);
        final Map<String, Object> map = request.getParams();
        // 1: event is cached instead of being sent right away
        if (!NetWorkUtils.isNetworkConnect() || RData.getDataInstance().eventOn(event) == 1) {
            // Stored when offline or when the switch value is 1; for example an event whose switch
            // returns 1 is inserted even with the network up.
            DBUtils.getInstance().insertEvent(map);
        } else {
            request.enqueue(new RequestCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    RDataFactory.getLogger().info("report success !");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // A failed upload keeps the event by inserting the same params, so
                    // CacheDataHandler can send it later in a batch.
                    DBUtils.getInstance().insertEvent(map);
                    RDataFactory.getLogger().error(
                            StringUtils.formatString("AnalysisTrackEventTask  request  errorCode：%s,message:%s",
                                    errorCode,
                                    message));
                }
            });
        }
    }

    @Override
    public void sendPackage(Context context, ArrayList<RDataEvent> events) {
        // Iterates over a copy, so changes to the caller's list while sending do not affect this
        // loop; each event takes the single-event path with its own switch check and request.
        ArrayList<RDataEvent> dataEvents = new ArrayList<>(events);
        for (RDataEvent dataEvent : dataEvents) {
            sendPackage(context, dataEvent);
        }
    }
}
