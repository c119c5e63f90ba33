package com.fenvilor.utils.pickerview.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A province on the city picker's first wheel; the wheel shows its name.
 */
public class JsonBean implements IPickerViewData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
