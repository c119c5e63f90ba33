/*
 * Describes one home-page advertisement with an id, type, title, picture address and path.
 */
package com.fenvilor.entity;

public class HomeAdvertisementVo {

    private String id;
    /**
     * Nothing here relates type to path. A caller that branches on type must cope with a path that
     * is null or empty.
     */
    private String type;
    private String title;
    private String pic_url;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
