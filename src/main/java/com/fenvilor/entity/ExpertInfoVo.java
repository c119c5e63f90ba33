/*
 * Carries an expert's profile: userid, username, description and two picture addresses,
 * head_pic_url and bg_pic_url.
 */
package com.fenvilor.entity;

public class ExpertInfoVo {

    /**
     * HomeExpertsVo holds a similar profile but names its id field id, not userid. Code that moves
     * data between the two must map the fields by hand.
     */
    private String userid;
    private String username;
    private String description;
    private String head_pic_url;
    private String bg_pic_url;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getBg_pic_url() {
        return bg_pic_url;
    }

    public void setBg_pic_url(String bg_pic_url) {
        this.bg_pic_url = bg_pic_url;
    }
}
