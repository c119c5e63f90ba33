/*
 * Holds a user's profile and session data as nine Strings with plain accessors, no checks and no
 * logic.
 */
package com.fenvilor.entity;

public class UserInfoVo {

    /**
     * token is held as a plain String beside the profile fields, so anything that prints or stores
     * the whole object includes it.
     */
    private String token;
    private String userid;
    private String username;
    private String head_pic_url;
    private String pic_url;
    /**
     * level, phone_bind and sex are text too, so any numeric or flag meaning is up to the caller,
     * for example comparing phone_bind with a String rather than an int.
     */
    private String level;
    private String phone;
    private String phone_bind;
    private String sex;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_bind() {
        return phone_bind;
    }

    public void setPhone_bind(String phone_bind) {
        this.phone_bind = phone_bind;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
