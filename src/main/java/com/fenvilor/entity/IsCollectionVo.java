/*
 * Holds one isFav value as an int, which is 0 until set.
 */
package com.fenvilor.entity;

public class IsCollectionVo {

    private int isFav;

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }
}
