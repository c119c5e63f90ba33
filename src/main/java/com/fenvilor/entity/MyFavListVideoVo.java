/*
 * Holds one favourite entry: doc_id, title, tagname, thumbnail and video addresses, pv, pub_time,
 * the uploader's picture and name, comment, zan and an int type.
 */
package com.fenvilor.entity;

public class MyFavListVideoVo {

    private String doc_id;
    private String title;
    private String tagname;
    private String thumbnail;
    private String video_url;
    private String pv;
    /**
     * pub_time is kept as text, so ordering favourites by time needs parsing first.
     */
    private String pub_time;
    private String user_pic_url;
    private String username;
    private String comment;
    /**
     * zan is a String here but an int in HomeVideolistVo, so a value moved between the two must be
     * converted.
     */
    private String zan;
    /**
     * type is the only int field. It reads 0 when never set, which cannot be told apart from an
     * explicit 0.
     */
    private int type;

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getUser_pic_url() {
        return user_pic_url;
    }

    public void setUser_pic_url(String user_pic_url) {
        this.user_pic_url = user_pic_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
