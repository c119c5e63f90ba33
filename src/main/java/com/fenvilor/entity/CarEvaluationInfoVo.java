/*
 * Holds a float total_score and three Strings, level_percent, merits and demerits, behind plain
 * accessors.
 */
package com.fenvilor.entity;

public class CarEvaluationInfoVo {

    /**
     * A float, so it defaults to 0.0f when unset and keeps only about seven significant digits.
     */
    private float total_score;
    /**
     * Stored as text and returned exactly as set; nothing in this class parses it.
     */
    private String level_percent;
    private String merits;
    private String demerits;

    public float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(float total_score) {
        this.total_score = total_score;
    }

    public String getLevel_percent() {
        return level_percent;
    }

    public void setLevel_percent(String level_percent) {
        this.level_percent = level_percent;
    }

    public String getMerits() {
        return merits;
    }

    public void setMerits(String merits) {
        this.merits = merits;
    }

    public String getDemerits() {
        return demerits;
    }

    public void setDemerits(String demerits) {
        this.demerits = demerits;
    }
}
