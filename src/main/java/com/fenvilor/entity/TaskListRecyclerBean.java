/*
 * Holds one row's taskRes and type ints and its title, content and number Strings, all set at once
 * by its only constructor.
 */
package com.fenvilor.entity;

public class TaskListRecyclerBean {

    private int taskRes;
    private String title;
    private String content;
    private String number;
    /**
     * type is a plain int, and nothing limits it to a fixed set of values.
     */
    private int type;

    /**
     * With no no-argument constructor, every instance is built with all five values in this order;
     * nulls are stored as given.
     */
    public TaskListRecyclerBean(int taskRes, String title, String content, String number, int type) {
        this.taskRes = taskRes;
        this.title = title;
        this.content = content;
        this.number = number;
        this.type = type;
    }

    public int getTaskRes() {
        return taskRes;
    }

    public void setTaskRes(int taskRes) {
        this.taskRes = taskRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
