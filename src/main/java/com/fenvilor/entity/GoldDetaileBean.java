/*
 * Records one line of a gold detail history with four String fields: title, score, status and
 * last_time.
 */
package com.fenvilor.entity;

public class GoldDetaileBean {

    private String title;
    private String score;
    /**
     * status is a String here, unlike the int status in DaySignInBean and ExchageDetaileBean, so
     * checks on it compare text.
     */
    private String status;
    private String last_time;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }
}
