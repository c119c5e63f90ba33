/*
 * Wraps a list of NewsListItemVo, null until setList stores the caller's list.
 */
package com.fenvilor.entity;

import java.util.List;

public class NewsListVo {

    private List<NewsListItemVo> list;

    public List<NewsListItemVo> getList() {
        return list;
    }

    public void setList(List<NewsListItemVo> list) {
        this.list = list;
    }
}
