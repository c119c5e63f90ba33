/*
 * Collects what a share needs as String title, desc, img, url and wxSamllAppPath, with no logic or
 * checks.
 */
package com.fenvilor.entity;

public class ShareInfo {

    private String title;
    private String desc;
    private String img;
    private String url;
    /**
     * The field and its accessors keep the spelling wxSamllAppPath, so callers must use
     * getWxSamllAppPath and setWxSamllAppPath exactly as written.
     */
    private String wxSamllAppPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWxSamllAppPath() {
        return wxSamllAppPath;
    }

    public void setWxSamllAppPath(String wxSamllAppPath) {
        this.wxSamllAppPath = wxSamllAppPath;
    }
}
