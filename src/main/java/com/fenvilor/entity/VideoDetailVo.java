/*
 * Carries one video's detail as twelve String properties with plain accessors: title and
 * video_url, pv_orc, share_title and desc, page_url with applet path and picture, and the
 * expert_id, username, picture and description of the user.
 */
package com.fenvilor.entity;

public class VideoDetailVo {

    private String title;
    private String video_url;
    /**
     * pv_orc is a String, so any count in it needs parsing before arithmetic, and a text
     * comparison would rank "9" above "10".
     */
    private String pv_orc;
    /**
     * share_title and desc are kept apart from title, so a share can use text different from the
     * heading; each is null until set.
     */
    private String share_title;
    private String desc;
    private String page_url;
    /**
     * applet_path and applet_pic_url stand beside page_url, so a caller can offer either link form
     * from one object.
     */
    private String applet_path;
    private String applet_pic_url;
    /**
     * expert_id and the three user fields are independent; nothing here ties username to
     * expert_id.
     */
    private String expert_id;
    private String username;
    private String user_pic_url;
    private String user_description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPv_orc() {
        return pv_orc;
    }

    public void setPv_orc(String pv_orc) {
        this.pv_orc = pv_orc;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getApplet_path() {
        return applet_path;
    }

    public void setApplet_path(String applet_path) {
        this.applet_path = applet_path;
    }

    public String getApplet_pic_url() {
        return applet_pic_url;
    }

    public void setApplet_pic_url(String applet_pic_url) {
        this.applet_pic_url = applet_pic_url;
    }

    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_pic_url() {
        return user_pic_url;
    }

    public void setUser_pic_url(String user_pic_url) {
        this.user_pic_url = user_pic_url;
    }

    public String getUser_description() {
        return user_description;
    }

    public void setUser_description(String user_description) {
        this.user_description = user_description;
    }
}
