/*
 * Describes one welcome ad by type, doc_id, pic_url and web_url, all Strings, and is Serializable
 * so it can be written out whole.
 */
package com.fenvilor.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing these fields breaks reading copies serialized
 * before the change.
 */
public class WelComeAdVo implements Serializable {

    private String type;
    private String doc_id;
    private String pic_url;
    private String web_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
