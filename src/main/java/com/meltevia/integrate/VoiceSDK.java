/*
 * Drives voice messages through the VoiceChatService singleton: login and logout, chat rooms,
 * recording a clip to a temporary AMR file, sending it, copying or downloading audio, and
 * playback. Only one recording and one player exist at a time, and a new start discards the
 * previous one. Results reach the game only through answer, which needs the activity from
 * initVoice and posts each call to the UI thread. Incoming messages arrive through onMessage
 * because login registers this object as the service listener.
 */
package com.meltevia.integrate;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.meltevia.integrate.bean.MessageBodyAudio;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.VoiceCallback;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.sdk.common.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

import voicechat.VoiceChatService;

/**
 * Voice chat over the voice-chat service: records with MediaRecorder, sends and fetches audio
 * messages, plays them with MediaPlayer. Every answer goes, on the UI thread, to the VoiceCallback
 * that initVoice registers.
 */
public class VoiceSDK implements VoiceChatService.Listener {
    /**
     * Status codes for the callbacks. 0 means success, and service codes such as those from login
     * pass through unchanged.
     */
    public static final int NOT_RECORDING = 10, IO_FAIL = 12;
    private static VoiceSDK instance;
    private final VoiceChatService service = VoiceChatService.getInstance();
    /**
     * Set by initVoice. While it is null, answer drops results and startRecord cannot create its
     * file.
     */
    private Activity activity;
    /**
     * Set only when the service answers a login with OK, and cleared by logout. Sends, joins and
     * leaves all act for this user.
     */
    private String userId;
    /**
     * Non-null only while a recording runs; stopRecord uses that to tell whether anything was
     * recorded.
     */
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;
    /**
     * Target, chat type and extra param of the current recording. send uses them and the callbacks
     * echo them.
     */
    private String toId, param;
    private int chatType;
    private MediaPlayer player;

    public static VoiceSDK getInstance() {
        if (instance == null) {
            instance = new VoiceSDK();
        }
        return instance;
    }

    public void initVoice(Activity activity, VoiceCallback callback) {
        this.activity = activity;
        SDKListenerManager.getInstance().setVoiceCallback(callback);
    }

    public void login(String userId, String password, String token) {
        int code = service.login(userId, token, this);
        if (code == VoiceChatService.OK) {
            this.userId = userId;
        }
        // The callback gets the code whatever it is. A failed login leaves any earlier userId in
        // place.
        answer(cb -> cb.loginCallback(userId, code));
    }

    public void logout() {
        service.logout(userId);
        userId = null;
        answer(VoiceCallback::logoutCallback);
    }

    public void joinChatRoom(String chatRoomId) {
        // The join result is only logged; no callback follows.
        LogUtils.i("voice join " + chatRoomId + ":" + service.join(userId, chatRoomId));
    }

    public void leaveChatRoom(String chatRoomId) {
        service.leave(userId, chatRoomId);
    }

    public void startRecordAudioMessage(String toUid, int msgType, String startRecordJson, boolean isTranslate, boolean isOnlyTranslateResult) {
        startRecord(toUid, msgType, startRecordJson);
    }

    public void startRecordAudio(String tarId, int msgType) {
        startRecord(tarId, msgType, null);
    }

    public void stopAndSendAudio(String param) {
        // Replaces the param that startRecord stored, before the clip is sent.
        this.param = param;
        stopAndSendAudioMessage();
    }

    public void stopAndSendAudioMessage() {
        int seconds = stopRecord();
        if (seconds < 0) {
            // stopRecord returns -1 when no recording ran.
            answer(cb -> cb.onSendAudioMessageCallBack(0L, NOT_RECORDING, toId, userId, chatType, chatType, false, 0, 0L));
            return;
        }
        VoiceChatService.Message m = send(seconds);
        if (m == null) {
            answer(cb -> cb.onSendAudioMessageCallBack(0L, IO_FAIL, toId, userId, chatType, chatType, false, 0, 0L));
            return;
        }
        // createTime in milliseconds is cut to whole seconds (12345 becomes 12). chatType fills
        // both the chat type and the message type.
        answer(cb -> cb.onSendAudioMessageCallBack(m.id, 0, m.receiverId, m.senderId, m.chatType, m.chatType, true,
                (int) (m.createTime / 1000), (long) m.seconds));
    }

    public void cancelRecordAudio() {
        stopRecord();
        if (recordFile != null) {
            recordFile.delete();
        }
    }

    /**
     * Speech-to-text is not offered: the recording is stored as a message to oneself.
     */
    public void startAudioSpeech(boolean isUploadText) {
        startRecord(userId, VoiceChatService.CHAT_PRIVATE, null);
    }

    public void stopAudioSpeech() {
        int seconds = stopRecord();
        VoiceChatService.Message m = seconds < 0 ? null : send(seconds);
        // Example: with no recording, stopRecord returns -1, so m is null and the status is
        // NOT_RECORDING. A clip whose send throws gives IO_FAIL, and a sent clip gives 0.
        int status = m == null ? (seconds < 0 ? NOT_RECORDING : IO_FAIL) : 0;
        answer(cb -> cb.OnStopAudioSpeechStatusCallBack(chatType, m == null ? 0L : m.id, toId, chatType, status, userId, toId));
    }

    public void downloadVoice(long msgId, String saveFileName) {
        VoiceChatService.Message m = service.get(msgId);
        if (m == null) {
            // Only messages the service still holds can be copied; any other id answers NO_MESSAGE
            // with no message.
            answer(cb -> cb.onDownloadCallBack(VoiceChatService.NO_MESSAGE, null, saveFileName));
            return;
        }
        int code = 0;
        try {
            Files.copy(m.audio.toPath(), new File(saveFileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            LogUtils.e("downloadVoice fail:" + e);
            code = IO_FAIL;
        }
        int result = code;
        VoiceMessage message = toVoiceMessage(m, saveFileName);
        // A failed copy still sends the message details, with IO_FAIL and the save path set.
        answer(cb -> cb.onDownloadCallBack(result, message, saveFileName));
    }

    public void downloadFileByUrl(String remoteUrl, String localRawAsset) {
        // Runs off the calling thread; answer then moves the callback to the UI thread.
        new Thread(() -> {
            int code;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
                // The code is 0 on HTTP 200, otherwise the HTTP status itself, such as 404.
                code = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? 0 : conn.getResponseCode();
                if (code == 0) {
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(localRawAsset)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                conn.disconnect();
            } catch (Exception e) {
                LogUtils.e("downloadFileByUrl fail:" + e);
                code = IO_FAIL;
            }
            int result = code;
            answer(cb -> cb.onDownloadByUrlCallBack(result, remoteUrl, localRawAsset));
        }).start();
    }

    public void startPlayAudio(String audioUri) {
        // Releases any player still running, so only one clip plays at a time.
        stopPlayAudio();
        try {
            player = new MediaPlayer();
            player.setDataSource(audioUri);
            // Releases the player when the clip ends, so a later stopPlayAudio finds nothing to
            // do.
            player.setOnCompletionListener(mp -> stopPlayAudio());
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtils.e("startPlayAudio fail:" + e);
            stopPlayAudio();
        }
    }

    public void stopPlayAudio() {
        if (player != null) {
            try {
                // stop throws IllegalStateException when the player never started, as after a
                // failed prepare; catching it keeps release running.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
    }

    @Override
    public void onMessage(VoiceChatService.Message m) {
        // An empty save path marks the message unread (isRead 0).
        VoiceMessage message = toVoiceMessage(m, "");
        answer(cb -> cb.receiveVoiceMsg(message));
    }

    private void startRecord(String to, int type, String extra) {
        // Stops and deletes any recording in progress first.
        cancelRecordAudio();
        toId = to;
        chatType = type;
        param = extra;
        try {
            recordFile = File.createTempFile("voice", ".amr", activity.getCacheDir());
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. A step out of order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Taken after start, so setup time is not counted in the clip's length.
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            LogUtils.e("record fail:" + e);
            recorder = null;
        }
    }

    /**
     * Seconds recorded (at least 1), or -1 when nothing was recording.
     */
    private int stopRecord() {
        if (recorder == null) {
            return -1;
        }
        try {
            // stop throws RuntimeException when no audio was captured, as after a very short
            // press; release still runs.
            recorder.stop();
        } catch (RuntimeException e) {
            LogUtils.e("stop record:" + e);
        }
        recorder.release();
        recorder = null;
        // Rounds up to whole seconds. For 2300 ms, (2300 + 999) / 1000 = 3. For 0 ms the result is
        // 0, which max raises to 1.
        return (int) Math.max(1, (SystemClock.elapsedRealtime() - recordStart + 999) / 1000);
    }

    private VoiceChatService.Message send(int seconds) {
        try {
            return service.send(userId, toId, chatType, recordFile, seconds, param);
        } catch (Exception e) {
            LogUtils.e("send voice fail:" + e);
            return null;
        } finally {
            // The temporary file is deleted whether or not the send succeeded.
            recordFile.delete();
        }
    }

    private VoiceMessage toVoiceMessage(VoiceChatService.Message m, String savePath) {
        MessageBodyAudio body = new MessageBodyAudio();
        body.setAudioTime(m.seconds);
        body.setParam(m.param);
        VoiceMessage message = new VoiceMessage();
        message.setMsgId(m.id);
        message.setChatType(m.chatType);
        message.setMsgType(m.chatType);
        message.setReceiveId(m.receiverId);
        message.setSenderId(m.senderId);
        message.setCreateTime((int) (m.createTime / 1000));
        message.setMessageBody(body);
        message.setSavePath(savePath);
        // 1 when saved to a path, as after downloadVoice; 0 for a pushed message.
        message.setIsRead(savePath.isEmpty() ? 0 : 1);
        return message;
    }

    private void answer(Consumer<VoiceCallback> call) {
        if (activity == null) {
            LogUtils.e("voice answer before initVoice");
            return;
        }
        activity.runOnUiThread(() -> {
            // Looked up when the UI thread runs the call, so a callback set in between is the one
            // used.
            VoiceCallback callback = SDKListenerManager.getInstance().getVoiceCallback();
            if (callback != null) {
                call.accept(callback);
            } else {
                LogUtils.e("SDKListenerManager.getInstance().getVoiceCallback() == null");
            }
        });
    }
}
