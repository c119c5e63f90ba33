/*
 * Describes one VIP history entry by card, title, description and pic Strings with is_entity and
 * is_post ints.
 */
package com.fenvilor.entity;

public class VIPHistroyBean {

    private String card;
    private String title;
    private String description;
    private String pic;
    /**
     * is_entity and is_post are ints, not booleans, and read 0 until set; a caller testing them
     * must decide which values mean yes, as nothing here does.
     */
    private int is_entity;
    private int is_post;

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIs_entity() {
        return is_entity;
    }

    public void setIs_entity(int is_entity) {
        this.is_entity = is_entity;
    }

    public int getIs_post() {
        return is_post;
    }

    public void setIs_post(int is_post) {
        this.is_post = is_post;
    }
}
