/*
 * Holds content text and an imagePath, and is Serializable; with no declared serialVersionUID,
 * changing its fields breaks reading older serialized copies.
 */
package com.fenvilor.entity;

import java.io.Serializable;

public class Topic implements Serializable {

    private String content;
    private String imagePath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
