/*
 * Outer object whose only content is the data list. The list starts null. getData returns the same
 * list object that setData stored, so changes made through one reference show in the other.
 */
package com.fenvilor.entity;

import java.util.List;

public class AnswerExpertListVo {

    /**
     * Null when never set, so a caller reading it must handle that case separately from an empty
     * list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so list elements can be built without an outer instance. All six fields,
     * dateline included, are Strings, stored as given and null until set.
     */
    public static class DataBean {

        private String ask_id;
        private String ask_title;
        private String content;
        private String username;
        private String head_pic_url;
        private String dateline;

        public String getAsk_id() {
            return ask_id;
        }

        public void setAsk_id(String ask_id) {
            this.ask_id = ask_id;
        }

        public String getAsk_title() {
            return ask_title;
        }

        public void setAsk_title(String ask_title) {
            this.ask_title = ask_title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHead_pic_url() {
            return head_pic_url;
        }

        public void setHead_pic_url(String head_pic_url) {
            this.head_pic_url = head_pic_url;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }
    }
}
