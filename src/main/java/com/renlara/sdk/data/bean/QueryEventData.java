package com.renlara.sdk.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored events read for one batch: their row ids and their stored upload maps (JSON text), in the
 * same order.
 */
public class QueryEventData {
    private final List<String> idList = new ArrayList<>();
    private final List<String> dataList = new ArrayList<>();

    public void add(String id, String data) {
        idList.add(id);
        dataList.add(data);
    }

    public List<String> getIdList() {
        return idList;
    }

    public List<String> getDataList() {
        return dataList;
    }
}
