/*
 * Describes one news list entry: article_id, who posted it and when, its description, a zan count,
 * an is_zan int and a pics list of Strings.
 */
package com.fenvilor.entity;

import java.util.List;

public class NewsListItemVo {

    private String article_id;
    private String user_pic_url;
    private String username;
    private String pub_time;
    private String description;
    /**
     * zan and is_zan are ints, so both read 0 until set; is_zan is an int rather than a boolean,
     * and which values count as set is not checked here.
     */
    private int zan;
    private int is_zan;
    /**
     * setPics stores the caller's list itself, so later changes to that list show through getPics;
     * pics stays null until set.
     */
    private List<String> pics;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
