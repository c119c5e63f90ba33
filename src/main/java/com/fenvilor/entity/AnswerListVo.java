/*
 * Holds two String values, ask_id and ask_title, behind plain getters and setters; both stay null
 * until set.
 */
package com.fenvilor.entity;

public class AnswerListVo {

    private String ask_id;
    private String ask_title;

    public String getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(String ask_id) {
        this.ask_id = ask_id;
    }

    public String getAsk_title() {
        return ask_title;
    }

    public void setAsk_title(String ask_title) {
        this.ask_title = ask_title;
    }
}
