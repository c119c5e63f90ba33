/*
 * Holds one video entry: a String id, title, thumbnail, video_url, user fields and comment, plus
 * an int zan, each behind a plain getter and setter that store values unchanged.
 */
package com.fenvilor.entity;

public class CarModelDetailsVidoVo {

    /**
     * video_id is a String, so ids are compared as text; for example "07" and "7" are different
     * values.
     */
    private String video_id;
    private String title;
    private String thumbnail;
    private String video_url;
    private String user_pic_url;
    private String username;
    /**
     * comment is a String that this class never parses, so its content is whatever the setter
     * received.
     */
    private String comment;
    /**
     * Primitive int, so an unset zan reads as 0.
     */
    private int zan;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }
}
