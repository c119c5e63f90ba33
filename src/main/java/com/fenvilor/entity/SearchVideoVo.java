/*
 * Wraps a data list of SearchVideo, null until setData stores the caller's list.
 */
package com.fenvilor.entity;

import java.util.List;

public class SearchVideoVo {

    private List<SearchVideo> data;

    public List<SearchVideo> getData() {
        return data;
    }

    public void setData(List<SearchVideo> data) {
        this.data = data;
    }
}
