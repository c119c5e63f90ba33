/*
 * Holds a title and a head_pic_url as Strings; the accessors store and return them unchanged,
 * without checks.
 */
package com.fenvilor.entity;

public class CommunityClassList {

    private String title;
    private String head_pic_url;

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
}
