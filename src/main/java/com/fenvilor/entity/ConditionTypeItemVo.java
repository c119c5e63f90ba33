/*
 * Groups a title with a list of filter condition items, typed as the nested CarConditionItemVo of
 * ChooseCarFilterVo.
 */
package com.fenvilor.entity;

import java.util.List;

public class ConditionTypeItemVo {

    private String title;
    private List<ChooseCarFilterVo.CarFilterBean.CarConditionItemVo> datas;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<ChooseCarFilterVo.CarFilterBean.CarConditionItemVo> getDatas() {
        return datas;
    }

    public void setDatas(List<ChooseCarFilterVo.CarFilterBean.CarConditionItemVo> datas) {
        this.datas = datas;
    }
}
