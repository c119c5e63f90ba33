/*
 * Pairs url with big_url for one image. Both are Strings and either may stay null.
 */
package com.fenvilor.entity;

public class ImageInfoVo {

    private String url;
    private String big_url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }
}
