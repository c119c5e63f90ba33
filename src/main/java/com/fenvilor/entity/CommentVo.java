/*
 * Holds a total count, a show_count and a list of CommentListVo items. The two counts are stored
 * independently of the list's size.
 */
package com.fenvilor.entity;

import java.util.List;

/**
 * 评论Bean
 */
public class CommentVo {

    private int count;

    private List<CommentListVo> list;

    private int show_count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentListVo> getList() {
        return list;
    }

    public void setList(List<CommentListVo> list) {
        this.list = list;
    }

    public int getShow_count() {
        return show_count;
    }

    public void setShow_count(int show_count) {
        this.show_count = show_count;
    }

    @Override
    public String toString() {
        // Prints count and list but leaves show_count out. The list's text comes from each
        // element's own toString.
        return "CommentVo{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }
}
