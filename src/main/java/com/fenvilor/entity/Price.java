/*
 * Describes one price option by low and high bounds kept as Strings, a title and a check flag;
 * nothing here ensures low is below high.
 */
package com.fenvilor.entity;

public class Price {

    private String low;
    private String high;
    private String title;
    /**
     * check is false until setCheck(true) is called.
     */
    private boolean check;

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
