/*
 * Plain data holder for one discussion topic: id, title, body text, poster name and avatar, view
 * and reply counts, plus essence, dateline, page URL and share picture and description. Every
 * value, counts included, is kept as a String with an unchecked getter and setter. Accessors
 * follow the snake_case field names, so the bean property names are the same snake_case keys.
 * toString prints all twelve fields, in the order they are declared.
 */
package com.fenvilor.entity;

public class TopicDetailsVo {
    private String thread_id;//	话题id
    private String title;//	标题
    private String content;//	正文
    private String username;//发帖人
    private String user_pic_url;//发帖用户头像
    /**
     * Held as text like every other field, so a caller must parse it before any arithmetic or
     * comparison.
     */
    private String pv;//	浏览量
    /**
     * Also text; parse it before using it as a number.
     */
    private String post;//	回复数
    private String essence;
    /**
     * Stored as an unparsed string; this class does not fix any date format.
     */
    private String dateline;
    private String page_url;
    private String share_pic;
    private String share_desc;

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getEssence() {
        return essence;
    }

    public void setEssence(String essence) {
        this.essence = essence;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    @Override
    public String toString() {
        // Concatenates every field, including the full body text, so the output can be long; a
        // null field prints as the word null.
        return "TopicDetailsVo{" +
                "thread_id='" + thread_id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", username='" + username + '\'' +
                ", user_pic_url='" + user_pic_url + '\'' +
                ", pv='" + pv + '\'' +
                ", post='" + post + '\'' +
                ", essence='" + essence + '\'' +
                ", dateline='" + dateline + '\'' +
                ", page_url='" + page_url + '\'' +
                ", share_pic='" + share_pic + '\'' +
                ", share_desc='" + share_desc + '\'' +
                '}';
    }
}
