package com.fenvilor.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A hot search word from the server, and also a row of the local search history table
 * (SearchHistoryDao looks rows up by title and sorts them by creatBrowerTime).
 */
@DatabaseTable(tableName = "search_history")
public class HotsearchListVo {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "creatBrowerTime")
    private long creatBrowerTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreatBrowerTime() {
        return creatBrowerTime;
    }

    public void setCreatBrowerTime(long creatBrowerTime) {
        this.creatBrowerTime = creatBrowerTime;
    }
}
