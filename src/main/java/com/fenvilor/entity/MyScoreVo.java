/*
 * Holds a score as an int and signDay and is_sign as Strings. All values are stored and returned
 * unchanged, and score defaults to 0.
 */
package com.fenvilor.entity;

public class MyScoreVo {

    private int score;
    private String signDay;
    private String is_sign;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSignDay() {
        return signDay;
    }

    public void setSignDay(String signDay) {
        this.signDay = signDay;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }
}
