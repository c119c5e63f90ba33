/*
 * Represents one named entry with a checked flag and a list of OneClassifyData children. The class
 * only stores these values and derives none of them from another.
 */
package com.fenvilor.entity;

import java.util.List;

public class CarData {
    private String name;
    private boolean checkStatus;

    //次级小分类
    private List<OneClassifyData> paramitems;

    public CarData() {
    }

    /**
     * Keeps the given list reference as it is, so later changes to that list show through
     * getParamitems. A null list is stored as null.
     */
    public CarData(String name, List<OneClassifyData> paramitems, boolean checkStatus) {
        this.name = name;
        this.paramitems = paramitems;
        this.checkStatus = checkStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OneClassifyData> getParamitems() {
        return paramitems;
    }

    public void setParamitems(List<OneClassifyData> paramitems) {
        this.paramitems = paramitems;
    }

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

}
