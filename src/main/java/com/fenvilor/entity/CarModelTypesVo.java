/*
 * Groups a list of BrandAllCarModelItemVo entries under one factory_name String; the list is
 * stored by the reference given and may be null until set.
 */
package com.fenvilor.entity;

import java.util.List;

public class CarModelTypesVo {

    private String factory_name;
    private List<BrandAllCarModelItemVo> data;

    public String getFactory_name() {
        return factory_name;
    }

    public void setFactory_name(String factory_name) {
        this.factory_name = factory_name;
    }

    public List<BrandAllCarModelItemVo> getData() {
        return data;
    }

    public void setData(List<BrandAllCarModelItemVo> data) {
        this.data = data;
    }
}
