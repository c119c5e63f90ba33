/*
 * Holds one saved address: id, username, phone, area, address and an is_default marker. It
 * implements Serializable so it can be written through Java serialization, and every field is a
 * String.
 */
package com.fenvilor.entity;

import java.io.Serializable;

public class MyAddressModel implements Serializable {

    private String id;
    private String username;
    private String phone;
    private String area;
    private String address;
    /**
     * is_default is a String, not a boolean, so checks on it compare text. A null value must be
     * handled before any method is called on it.
     */
    private String is_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
