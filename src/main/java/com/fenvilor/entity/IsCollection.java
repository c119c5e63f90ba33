/*
 * Holds one isFav value as a String, unlike IsCollectionVo's int.
 */
package com.fenvilor.entity;

public class IsCollection {

    private String isFav;

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }
}
