/*
 * Carries a single taskScore value, held as a String and returned unchanged.
 */
package com.fenvilor.entity;

public class CommentSuccessBean {

    private String taskScore;

    public String getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(String taskScore) {
        this.taskScore = taskScore;
    }

}
