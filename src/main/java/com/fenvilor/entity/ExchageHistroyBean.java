/*
 * Records one past exchange as four Strings: an id, a title, the score involved and a last_time
 * value.
 */
package com.fenvilor.entity;

public class ExchageHistroyBean {

    private String id;
    private String title;
    private String score;
    /**
     * last_time is kept as text, so any ordering by time must parse it first.
     */
    private String last_time;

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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }
}
