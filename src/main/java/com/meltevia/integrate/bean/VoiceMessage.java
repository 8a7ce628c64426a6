/*
 * Holds one voice chat message as plain fields set through setters: chat type, sender and receiver
 * ids, body, id, type, creation time, save path and read flag. The body is typed Object, so a
 * reader must cast it to whatever type was stored.
 */
package com.meltevia.integrate.bean;

public class VoiceMessage {
    private int chatType;
    private String receiveId;
    private String senderId;
    private Object messageBody;
    /**
     * Boxed, unlike the other numbers, so it can be null. Unboxing a null msgId into a long throws
     * NullPointerException.
     */
    private Long msgId;
    private int msgType;
    /**
     * An int, so it holds values only up to 2147483647.
     */
    private int createTime;
    private String savePath;
    private int isRead;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public Object getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(Object messageBody) {
        this.messageBody = messageBody;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
