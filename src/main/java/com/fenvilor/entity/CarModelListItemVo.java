/*
 * Holds an id, name and price as Strings and an int type, and is Serializable so instances can be
 * written with Java object serialization.
 */
package com.fenvilor.entity;

import java.io.Serializable;

public class CarModelListItemVo implements Serializable {

    private String id;
    private String name;
    private String price;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
