/*
 * Groups a year String with a data list of AboutVideo entries; setData keeps the caller's own
 * list, not a copy.
 */
package com.fenvilor.entity;

import java.util.List;

public class Video {

    private String year;
    private List<AboutVideo> data;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<AboutVideo> getData() {
        return data;
    }

    public void setData(List<AboutVideo> data) {
        this.data = data;
    }
}
