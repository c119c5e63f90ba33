/*
 * Holds one model entry: a String id, name, thumb and price range, plus an int type, all through
 * plain accessors.
 */
package com.fenvilor.entity;

public class BrandAllCarModelItemVo {

    private String id;
    private String name;
    private String thumb;
    /**
     * The price bounds are Strings; nothing here checks that low_price is at most high_price or
     * that either is numeric.
     */
    private String low_price;
    private String high_price;
    /**
     * Primitive int, so an unset type reads as 0.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getLow_price() {
        return low_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public String getHigh_price() {
        return high_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
