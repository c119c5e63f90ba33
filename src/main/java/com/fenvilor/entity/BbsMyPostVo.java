/*
 * Wraps a list of ListBean entries, each holding a thread_id, title, essence, two user fields, two
 * more Strings pv and post, and a list of picture strings. The outer object only holds the list
 * reference, and each entry is a static nested class filled through setters, so a caller builds
 * the entries first and then passes the list in.
 */
package com.fenvilor.entity;

import java.util.List;

public class BbsMyPostVo {

    /**
     * Null until setList is called; the setter keeps the caller's list rather than copying it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String thread_id;
        private String title;
        private String essence;
        private String user_pic_url;
        private String username;
        /**
         * pv and post are Strings, so numeric use requires parsing and nothing here rejects
         * non-numeric text.
         */
        private String pv;
        private String post;
        /**
         * May be null or empty, and this class does not turn one case into the other.
         */
        private List<String> pics;

        public String getThread_id() {
            return thread_id;
        }

        public void setThread_id(String thread_id) {
            this.thread_id = thread_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEssence() {
            return essence;
        }

        public void setEssence(String essence) {
            this.essence = essence;
        }

        public String getUser_pic_url() {
            return user_pic_url;
        }

        public void setUser_pic_url(String user_pic_url) {
            this.user_pic_url = user_pic_url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
