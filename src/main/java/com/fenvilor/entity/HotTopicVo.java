/*
 * Describes one topic entry with thread id, title, picture address and pv.
 */
package com.fenvilor.entity;

public class HotTopicVo {

    private String thread_id;
    private String title;
    private String head_pic_url;
    /**
     * pv is a String, so it can be shown as is, but sorting by it or adding to it requires
     * parsing.
     */
    private String pv;

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }
}
