/*
 * Describes one sign-in reward entry with an id, title, picture, score and three integer fields.
 */
package com.fenvilor.entity;

public class DaySignInBean {

    private String id;
    private String title;
    private String pic;
    /**
     * score is a String, so arithmetic on it needs parsing first. A non-numeric value fails at
     * that point, not here.
     */
    private String score;
    /**
     * is_entity, status and topNum are ints that start at 0, so an entry where they were never set
     * looks the same as one set to 0.
     */
    private int is_entity;
    private int status;
    private int topNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getIs_entity() {
        return is_entity;
    }

    public void setIs_entity(int is_entity) {
        this.is_entity = is_entity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTopNum() {
        return topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }
}
