/*
 * Holds a single title String, null until set.
 */
package com.fenvilor.entity;

public class HotWords {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
