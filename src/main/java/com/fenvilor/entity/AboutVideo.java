/*
 * Holds one video entry's data. Every field, the id and pub_time included, is a String. Each
 * getter returns its field exactly as the setter stored it, and each field is null until it is
 * set.
 */
package com.fenvilor.entity;

public class AboutVideo {

    private String id;
    private String title;
    private String tag;
    private String head_pic_url;
    private String pub_time;
    private String zan;
    /**
     * A single String, not a list; like the other fields it is stored without parsing.
     */
    private String comment;
    private String pv;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }
}
