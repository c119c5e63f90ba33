/*
 * Pairs an int id and a name with a click flag that a caller can toggle through setClick.
 */
package com.fenvilor.entity;

public class BigTagModel {

    private int id;
    private String name;
    /**
     * Defaults to false for a new instance.
     */
    private boolean click;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
