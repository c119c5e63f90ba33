/*
 * Holds one page of community items with a count. The count and the list are set separately, so
 * the count need not equal list.size().
 */
package com.fenvilor.entity;

import java.util.List;

public class CommunityListVo {

    private int count;
    private List<CommunityItemVo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommunityItemVo> getList() {
        return list;
    }

    public void setList(List<CommunityItemVo> list) {
        this.list = list;
    }
}
