/*
 * Holds pic_id, pic_url and head_pic_url as three independent Strings; nothing requires any of
 * them to be set, and setting one leaves the others unchanged.
 */
package com.fenvilor.entity;

public class UpLoadImageVo {

    private String pic_id;
    private String pic_url;
    private String head_pic_url;

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }
}
