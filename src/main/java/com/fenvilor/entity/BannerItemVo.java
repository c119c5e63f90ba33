/*
 * Holds four String values, type, path, pic_url and thread_id, through accessors that store and
 * return them unchanged.
 */
package com.fenvilor.entity;

public class BannerItemVo {

    private String type;
    private String path;
    private String pic_url;
    /**
     * thread_id is a String, not a number, so ids with leading zeros or non-digits pass through
     * untouched.
     */
    private String thread_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }
}
