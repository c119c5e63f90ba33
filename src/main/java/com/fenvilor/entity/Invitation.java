/*
 * Describes one post entry: id, title, username, user picture, dateline, post, pv, zan and a list
 * of picture addresses.
 */
package com.fenvilor.entity;

import java.util.List;

public class Invitation {

    private String id;
    private String title;
    private String username;
    private String user_pic_url;
    /**
     * dateline, post, pv and zan are all Strings, while HomeVideolistVo keeps zan as an int, so
     * logic shared between the two must convert.
     */
    private String dateline;
    private String post;
    private String pv;
    private String zan;
    /**
     * head_pic_url is a list here, unlike the single String of the same name in ExpertInfoVo,
     * HomeExpertsVo and HotTopicVo. It is null until set.
     */
    private List<String> head_pic_url;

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

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public List<String> getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(List<String> head_pic_url) {
        this.head_pic_url = head_pic_url;
    }
}
