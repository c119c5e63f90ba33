/*
 * Holds one page of evaluations with a count. The two are set separately, so count may differ from
 * the list's size.
 */
package com.fenvilor.entity;

import java.util.List;

public class EvaluationListVo {

    private int count;
    private List<EvaluationItemVo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<EvaluationItemVo> getList() {
        return list;
    }

    public void setList(List<EvaluationItemVo> list) {
        this.list = list;
    }
}
