/*
 * Stores a month number with a data string and a selection flag, and orders instances by month
 * number alone.
 */
package com.fenvilor.entity;

import android.support.annotation.NonNull;

public class MonthVo implements Comparable<MonthVo> {
    private int monthNum;//月份
    private String fromData;//数据
    private boolean isSelected;//是否是选中的

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public String getFromData() {
        return fromData;
    }

    public void setFromData(String fromData) {
        this.fromData = fromData;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int compareTo(@NonNull MonthVo o) {
        Integer m1 = getMonthNum();
        Integer m2 = o.getMonthNum();
        // The reversed comparison gives descending order. Comparing month 3 with month 7 calls
        // 7.compareTo(3), which is positive, so a sort puts 7 before 3.
        return m2.compareTo(m1);
    }
}
