/*
 * Holds one video entry of a home list: its id, title and tag, thumbnail and video addresses,
 * playtime, pv, the uploader's picture and name, comment, and the ints zan and is_zan.
 * HomeVideolistVo03 repeats all of these fields, so a change of type here should be matched there.
 */
package com.fenvilor.entity;

public class HomeVideolistVo {

    private String video_id;
    private String title;
    private String tag;
    private String thumbnail;
    private String video_url;
    /**
     * playtime, pv and comment are Strings, so a caller that needs numbers must parse them. A
     * missing value stays null.
     */
    private String playtime;
    private String pv;
    private String user_pic_url;
    private String username;
    private String comment;
    /**
     * zan and is_zan are ints that read 0 when never set, so a fresh object looks the same as one
     * explicitly set to 0.
     */
    private int zan;
    private int is_zan;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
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

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }
}
