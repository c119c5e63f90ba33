/*
 * Carries one featured community picture as three plain strings: a thread id, a title and an image
 * address. None of them is checked.
 */
package com.fenvilor.entity;

public class CommunityTopPic {

    /**
     * Each field is null until its setter runs, and the setters accept any value, null or empty
     * included.
     */
    private String thread_id;
    private String title;
    private String pic_url;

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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
