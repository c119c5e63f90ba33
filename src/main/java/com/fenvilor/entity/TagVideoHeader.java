/*
 * Holds a single pic_url String, null until setPic_url is called.
 */
package com.fenvilor.entity;

public class TagVideoHeader {

    private String pic_url;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
