/*
 * Holds a forum_id and a title with a selected flag that starts false and is changed through
 * setSelected.
 */
package com.fenvilor.entity;

public class CommunityFilterItemVo {

    /**
     * forum_id is a String, so it is compared as text, not numerically.
     */
    private String forum_id;
    private String title;
    private boolean selected;

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
