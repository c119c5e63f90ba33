/*
 * Wraps a list of the user's comments. Each ListBean names a document by doc_id, doc_title and
 * doc_type and holds the comment's content.
 */
package com.fenvilor.entity;

import java.util.List;

public class MyCommentListVo {

    /**
     * Null until set, and getList returns the stored list itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be built without an outer MyCommentListVo.
     */
    public static class ListBean {

        private String id;
        private String doc_id;
        private String doc_title;
        /**
         * doc_type is a String with no fixed set of values here. Code that branches on it must
         * handle unknown or null types.
         */
        private String doc_type;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDoc_id() {
            return doc_id;
        }

        public void setDoc_id(String doc_id) {
            this.doc_id = doc_id;
        }

        public String getDoc_title() {
            return doc_title;
        }

        public void setDoc_title(String doc_title) {
            this.doc_title = doc_title;
        }

        public String getDoc_type() {
            return doc_type;
        }

        public void setDoc_type(String doc_type) {
            this.doc_type = doc_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
