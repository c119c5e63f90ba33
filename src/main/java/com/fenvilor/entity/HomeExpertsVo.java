/*
 * Holds a short expert entry for a home list: id, username, head picture address and description.
 */
package com.fenvilor.entity;

public class HomeExpertsVo {

    /**
     * Shares fields with ExpertInfoVo but has no background picture, and names its id field id
     * rather than userid.
     */
    private String id;
    private String username;
    private String head_pic_url;
    private String description;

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

    public String getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(String head_pic_url) {
        this.head_pic_url = head_pic_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
