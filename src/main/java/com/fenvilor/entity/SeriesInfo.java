/*
 * Holds a series name and thumb as Strings with low_price and high_price as doubles, which read
 * 0.0 until set; Price, by contrast, keeps its bounds as Strings.
 */
package com.fenvilor.entity;

public class SeriesInfo {

    private String name;
    private String thumb;
    /**
     * No check keeps low_price at or below high_price.
     */
    private double low_price;
    private double high_price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public double getLow_price() {
        return low_price;
    }

    public void setLow_price(double low_price) {
        this.low_price = low_price;
    }

    public double getHigh_price() {
        return high_price;
    }

    public void setHigh_price(double high_price) {
        this.high_price = high_price;
    }
}
