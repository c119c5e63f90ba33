/*
 * Holds the single String special_2. Being Serializable, it can be put into an Intent extra or
 * Bundle.
 */
package com.fenvilor.entity;

import java.io.Serializable;

public class AdInfo implements Serializable {

    private String special_2;

    public String getSpecial_2() {
        return special_2;
    }

    public void setSpecial_2(String special_2) {
        this.special_2 = special_2;
    }
}
