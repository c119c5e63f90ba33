/*
 * Carries one news detail as ten String properties with plain getters and setters and no logic:
 * title, username and picture, pub_time, pv, content, description, and page and applet link data.
 */
package com.fenvilor.entity;

public class NewsDetailsVo {

    private String title;
    private String user_pic_url;
    private String username;
    /**
     * pub_time is kept as raw text, so any date parsing or formatting is left to whoever reads it.
     */
    private String pub_time;
    /**
     * pv is a String, not a number, so showing it needs no conversion but any arithmetic needs
     * parsing, which fails on non-digit text.
     */
    private String pv;
    private String content;
    private String description;
    /**
     * The three link fields are independent of each other, and any of them may be null if never
     * set.
     */
    private String page_url;
    private String applet_path;
    private String applet_pic_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
}
