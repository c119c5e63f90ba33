/*
 * Holds an id and a title, which can be set either through the two-argument constructor or through
 * setters after the no-argument one.
 */
package com.fenvilor.entity;

public class CommunityItemTopNews {

    private String id;
    private String title;

    /**
     * Leaves both fields null.
     */
    public CommunityItemTopNews() {
    }

    public CommunityItemTopNews(String id, String title) {
        this.id = id;
        this.title = title;
    }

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
}
