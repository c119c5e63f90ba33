/*
 * Holds one comment: a String id, username, user_pic_url, content and pub_time, two int fields zan
 * and isZan, and a child list of TopicReplyItemVo replies, each with plain accessors.
 */
package com.fenvilor.entity;

import java.util.List;

public class CommentListVo {

    private String id;
    private String username;
    private String user_pic_url;
    private String content;
    /**
     * pub_time is text that is never parsed here, so its format is whatever the setter received.
     */
    private String pub_time;
    private int zan;
    /**
     * camelCase, unlike the other fields, so anything that binds by field name sees it as isZan;
     * when unset it reads as 0, like zan.
     */
    private int isZan;
    /**
     * The setter keeps the given list reference.
     */
    private List<TopicReplyItemVo> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public List<TopicReplyItemVo> getChild() {
        return child;
    }

    public void setChild(List<TopicReplyItemVo> child) {
        this.child = child;
    }
}
