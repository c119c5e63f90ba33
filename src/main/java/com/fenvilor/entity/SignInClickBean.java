/*
 * Holds days and always_days as ints and add_score as a String. Its toString prints all three
 * fields.
 */
package com.fenvilor.entity;

public class SignInClickBean {

    private int days;
    private int always_days;
    private String add_score;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getAlways_days() {
        return always_days;
    }

    public void setAlways_days(int always_days) {
        this.always_days = always_days;
    }

    public String getAdd_score() {
        return add_score;
    }

    public void setAdd_score(String add_score) {
        this.add_score = add_score;
    }

    @Override
    public String toString() {
        // Quotes add_score so its text stands apart from the numeric fields. A null value prints
        // as 'null'.
        return "SignInClickBean{" +
                "days=" + days +
                ", always_days=" + always_days +
                ", add_score='" + add_score + '\'' +
                '}';
    }
}
