/*
 * Voice chat notices whose parameters are all boxed types, so any of them may arrive null: login
 * and logout, send results, received messages, downloads by message or by URL, and stopped
 * playback status.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.VoiceMessage;

public interface VoiceCallback {
    void loginCallback(String userId, Integer errorCode);
    void logoutCallback();
    void onSendAudioMessageCallBack(Long msgId, Integer errorCode, String sessionId, String senderId, Integer chatType, Integer toType, Boolean isRead, Integer sendTime, Long sendDistance);
    void receiveVoiceMsg(VoiceMessage msg);
    void onDownloadCallBack(Integer errorCode, VoiceMessage msg, String savePath);
    void onDownloadByUrlCallBack(Integer code, String url, String savePath);
    void OnStopAudioSpeechStatusCallBack(Integer chatType, Long msgId, String receiveId, Integer msgType, Integer voiceStatus, String senderId, String sessionId);
}
