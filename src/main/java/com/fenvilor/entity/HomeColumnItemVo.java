/*
 * Describes one home column entry: a tag id, a title, an icon address and a picture address.
 */
package com.fenvilor.entity;

public class HomeColumnItemVo {

    private String tag_id;
    private String title;
    /**
     * icon_url and pic_url are separate fields, so a caller can show either one. Each stays null
     * until its own setter runs.
     */
    private String icon_url;
    private String pic_url;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
