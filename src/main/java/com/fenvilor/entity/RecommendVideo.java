/*
 * Describes one recommended video by its id, title, description, tag data and big and small
 * picture URLs, all Strings, and is Serializable so an instance can be written out whole with Java
 * serialization.
 */
package com.fenvilor.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes copies written before the change fail to read back.
 */
public class RecommendVideo implements Serializable {

    private String id;
    private String title;
    private String description;
    private String tag;
    /**
     * tag_id and tag_count are Strings, so tag_count needs parsing before any arithmetic.
     */
    private String tag_id;
    private String tag_count;
    private String tag_pic_url;
    private String big_pic_url;
    private String small_pic_url;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_count() {
        return tag_count;
    }

    public void setTag_count(String tag_count) {
        this.tag_count = tag_count;
    }

    public String getTag_pic_url() {
        return tag_pic_url;
    }

    public void setTag_pic_url(String tag_pic_url) {
        this.tag_pic_url = tag_pic_url;
    }

    public String getBig_pic_url() {
        return big_pic_url;
    }

    public void setBig_pic_url(String big_pic_url) {
        this.big_pic_url = big_pic_url;
    }

    public String getSmall_pic_url() {
        return small_pic_url;
    }

    public void setSmall_pic_url(String small_pic_url) {
        this.small_pic_url = small_pic_url;
    }
}
