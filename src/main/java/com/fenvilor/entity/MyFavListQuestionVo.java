/*
 * Pairs a doc_id with a title for one favourite question entry. Both are Strings, null until set.
 */
package com.fenvilor.entity;

public class MyFavListQuestionVo {

    private String doc_id;
    private String title;

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
