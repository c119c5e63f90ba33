package com.fenvilor.entity;

import java.util.List;

/**
 * Describes one reply by its id, at_username and at_content Strings, and a child list of the same
 * type, so replies nest into a tree of any depth.
 */
public class TopicReplyItemVo {

    private String id;
    private String at_username;
    private String at_content;
    /**
     * Code that walks child must handle a null list, since child is null until set.
     */
    private List<TopicReplyItemVo> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAt_username() {
        return at_username;
    }

    public void setAt_username(String at_username) {
        this.at_username = at_username;
    }

    public String getAt_content() {
        return at_content;
    }

    public void setAt_content(String at_content) {
        this.at_content = at_content;
    }

    public List<TopicReplyItemVo> getChild() {
        return child;
    }

    public void setChild(List<TopicReplyItemVo> child) {
        this.child = child;
    }
}
