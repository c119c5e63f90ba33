/*
 * Carries one list entry with an int id and four Strings, set and read through plain accessors
 * that perform no checks.
 */
package com.fenvilor.entity;

public class AskAnswerListVo {

    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String title;
    private String content;
    /**
     * The count is kept as text; nothing here checks that it is numeric, so callers must parse it
     * themselves.
     */
    private String answer_count;
    private String dateline;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
