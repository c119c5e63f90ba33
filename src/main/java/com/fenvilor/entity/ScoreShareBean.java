/*
 * Holds one taskScore String, the same single-field shape as CommentSuccessBean.
 */
package com.fenvilor.entity;

public class ScoreShareBean {

    private String taskScore;

    public String getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(String taskScore) {
        this.taskScore = taskScore;
    }
}
