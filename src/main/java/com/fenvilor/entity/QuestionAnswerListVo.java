/*
 * Describes one question entry for a list: id, title, username and head_pic_url, the
 * answer_content text, pv and answer_count, and an ask_pic_first flag, all with plain accessors
 * and no logic.
 */
package com.fenvilor.entity;

public class QuestionAnswerListVo {

    private String id;
    private String title;
    private String username;
    private String head_pic_url;
    private String answer_content;
    /**
     * pv and answer_count are Strings, not numbers, so sorting or summing them needs parsing
     * first; compared as text, "10" sorts before "9".
     */
    private String pv;
    private String answer_count;
    /**
     * ask_pic_first is false until set, and its getter uses the get prefix, getAsk_pic_first,
     * rather than is.
     */
    private boolean ask_pic_first;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public boolean getAsk_pic_first() {
        return ask_pic_first;
    }

    public void setAsk_pic_first(boolean ask_pic_first) {
        this.ask_pic_first = ask_pic_first;
    }
}
