/*
 * Holds an audio message body: an int audioTime and a free-form param string, both set through
 * plain setters.
 */
package com.meltevia.integrate.bean;

public class MessageBodyAudio {
    private int audioTime;
    private String param;

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
