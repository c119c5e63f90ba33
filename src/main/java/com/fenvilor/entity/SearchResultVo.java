/*
 * Wraps a single list of SearchDataVo items, which is stored and returned by reference.
 */
package com.fenvilor.entity;

import java.util.List;

public class SearchResultVo {

    private List<SearchDataVo> data;

    public List<SearchDataVo> getData() {
        return data;
    }

    public void setData(List<SearchDataVo> data) {
        this.data = data;
    }


}
