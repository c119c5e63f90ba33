/*
 * Mutable holder of three Strings. All start null, and the setters store values as given, without
 * checks.
 */
package com.fenvilor.entity;

public class AddTopicEditVo {

    private String content;
    private String imageId;
    private String imageUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
