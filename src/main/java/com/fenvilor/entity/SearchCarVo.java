/*
 * Wraps a data list of SearchDataVo, null until setData stores the caller's list.
 */
package com.fenvilor.entity;

import java.util.List;

public class SearchCarVo {

    private List<SearchDataVo> data;

    public List<SearchDataVo> getData() {
        return data;
    }

    public void setData(List<SearchDataVo> data) {
        this.data = data;
    }
}
