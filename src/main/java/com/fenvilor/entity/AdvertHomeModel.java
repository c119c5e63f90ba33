/*
 * Holds one item's data: a numeric type, its type_des text, a title, a url and a pic_url. type is
 * an int, so an object whose type was never set reports 0, while the String fields report null.
 */
package com.fenvilor.entity;

public class AdvertHomeModel {

    /**
     * The only non-String field, so it needs no parsing before a comparison such as type == 1.
     */
    private int type;
    private String type_des;
    private String title;
    private String url;
    private String pic_url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_des() {
        return type_des;
    }

    public void setType_des(String type_des) {
        this.type_des = type_des;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
