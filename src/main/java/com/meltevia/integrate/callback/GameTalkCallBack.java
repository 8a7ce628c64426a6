/*
 * Receives talk notices: room events with an untyped param, REST replies tagged by request id,
 * member change lists per channel, and broadcasts.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.TalkMemberChange;

public interface GameTalkCallBack {
    void onEvent(int eventType, int errorCode, String roomId, Object param);
    void onRequestRestAPI(int requestId, int errorCode, String query, String result);
    void onMemberChange(String channelId, TalkMemberChange[] changeList, boolean isUpdate);
    void onBroadcast(int type, String channelId, String param1, String param2, String content);
}
