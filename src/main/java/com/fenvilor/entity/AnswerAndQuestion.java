/*
 * Holds the data for one entry in seven String fields with plain getters and setters. Nothing is
 * parsed or checked, so file_long and zan stay text and any conversion happens in the caller. Each
 * field is null until its setter runs.
 */
package com.fenvilor.entity;

public class AnswerAndQuestion {

    private String id;
    private String username;
    private String head_pic_url;
    private String content;
    /**
     * Kept as a String like the rest; the class does nothing with its value.
     */
    private String audio;
    private String file_long;
    private String zan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getFile_long() {
        return file_long;
    }

    public void setFile_long(String file_long) {
        this.file_long = file_long;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }
}
