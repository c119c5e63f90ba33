package com.fenvilor.entity;

import java.util.List;

/**
 * Wraps a list of HotTopicVo, null until setList stores the caller's list.
 */
public class TopicListVo {

    private List<HotTopicVo> list;

    public List<HotTopicVo> getList() {
        return list;
    }

    public void setList(List<HotTopicVo> list) {
        this.list = list;
    }
}
