/*
 * Holds a name, a thumb and a dealer_price as Strings, plus two String lists, color and years.
 */
package com.fenvilor.entity;

import java.util.List;

public class CarModelDetailsVo {

    private String name;
    private String thumb;
    /**
     * The price is text, not a number, and is never parsed here.
     */
    private String dealer_price;
    /**
     * Both lists are stored by the reference given and are null until set, so callers must guard
     * before iterating.
     */
    private List<String> color;
    private List<String> years;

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

    public String getDealer_price() {
        return dealer_price;
    }

    public void setDealer_price(String dealer_price) {
        this.dealer_price = dealer_price;
    }

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public List<String> getYears() {
        return years;
    }

    public void setYears(List<String> years) {
        this.years = years;
    }
}
