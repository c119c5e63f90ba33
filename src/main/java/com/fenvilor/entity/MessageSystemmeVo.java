/*
 * Holds one system message with four String fields: id, title, content and dateline.
 */
package com.fenvilor.entity;

public class MessageSystemmeVo {

    private String id;
    private String title;
    private String content;
    /**
     * dateline is text, so ordering messages by time requires parsing it. It stays null until set.
     */
    private String dateline;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
