/*
 * Pairs an int count with a list of CarModelDetailsVidoVo items.
 */
package com.fenvilor.entity;

import java.util.List;

public class CarModelDetailsVidoListVo {

    /**
     * Held apart from the list, so it need not equal list.size().
     */
    private int count;
    private List<CarModelDetailsVidoVo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CarModelDetailsVidoVo> getList() {
        return list;
    }

    public void setList(List<CarModelDetailsVidoVo> list) {
        this.list = list;
    }
}
