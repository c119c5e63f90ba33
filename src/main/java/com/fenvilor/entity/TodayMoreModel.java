/*
 * Holds a name, a title and a pic_url, all Strings with plain accessors; any field is null until
 * its setter runs.
 */
package com.fenvilor.entity;

public class TodayMoreModel {

    private String name;
    private String title;
    private String pic_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
