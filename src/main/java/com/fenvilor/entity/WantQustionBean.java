/*
 * Carries one taskScore value as a string, with a plain getter and setter.
 */
package com.fenvilor.entity;

public class WantQustionBean {

    private String taskScore;

    public String getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(String taskScore) {
        this.taskScore = taskScore;
    }
}
