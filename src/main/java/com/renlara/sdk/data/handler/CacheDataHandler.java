/*
 * Uploads events stored earlier in the local database: sendPackage(Context) reads a batch through
 * DBUtils, posts it as one batch request, and on success deletes the uploaded rows by id. The
 * single-event and list overloads only log. The queried batch is held in a field between the
 * request and its callback, so the deletion uses whichever batch was queried last.
 */
package com.renlara.sdk.data.handler;

import android.content.Context;

import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.StringUtils;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.request.AnalysisBatchesUploadRequest;
import com.renlara.sdk.data.tools.DBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.renlara.sdk.data.handler
 * describe: 日志缓存
 **/
public class CacheDataHandler implements IPackageHandler {

    private QueryEventData eventData;

    @Override
    public void init(RDataConfig config) {
        RDataFactory.getLogger().debug("CacheDataHandler init");
    }

    @Override
    public void sendPackage(Context context) {
        eventData = DBUtils.getInstance().queryTenEventData();
        // No request is sent when nothing is cached.
        if (eventData == null || eventData.getIdList().isEmpty()) {
            RDataFactory.getLogger().debug("no cache data");
            return;
        }
        AnalysisBatchesUploadRequest request = new AnalysisBatchesUploadRequest(eventData);
        request.enqueue(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                removeSendSuccessEventData();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure the rows stay in the database, so a later call can upload them again.
                RDataFactory.getLogger().error(
                        StringUtils.formatString("AnalysisBatchesUploadTask  request  errorCode：%s,message:%s", errorCode, message));
            }
        });
    }

    @Override
    public void sendPackage(Context context, RDataEvent event) {
        RDataFactory.getLogger().debug("CacheDataHandler send event");
    }

    @Override
    public void sendPackage(Context context, ArrayList<RDataEvent> events) {
        RDataFactory.getLogger().debug("CacheDataHandler send events");
    }

    /**
     * Deletes rows one by one using the ids of the last queried batch; a null or empty id list
     * deletes nothing.
     */
    private void removeSendSuccessEventData() {
        if (eventData != null) {
            List<String> idList = eventData.getIdList();
            if (idList != null && !idList.isEmpty()) {
                for (String key : idList) {
                    DBUtils.getInstance().deleteEventById(key);
                }
            }
        } else {
            RDataFactory.getLogger().info("QueryEventData object is null");
        }
    }


}
