/*
 * Holds add_score, an int that reads 0 until set, and days, which is kept as a String.
 */
package com.fenvilor.entity;

public class MySignVo {

    private int add_score;
    private String days;

    public int getAdd_score() {
        return add_score;
    }

    public void setAdd_score(int add_score) {
        this.add_score = add_score;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
