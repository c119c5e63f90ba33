/*
 * Holds one audio id string behind a plain getter and setter.
 */
package com.fenvilor.entity;

public class UpLoadMp3Vo {

    private String audio_id;

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }
}
