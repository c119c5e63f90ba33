/*
 * Wraps a list of home videos with a count. Here count is a String, not an int as in
 * CommunityListVo, so numeric use needs parsing.
 */
package com.fenvilor.entity;

import java.util.List;

public class HomeVideoVo {

    private String count;
    private List<HomeVideolistVo> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<HomeVideolistVo> getList() {
        return list;
    }

    public void setList(List<HomeVideolistVo> list) {
        this.list = list;
    }
}
