/*
 * Groups one ask with its answers: the outer class holds a single AskBean and a list of
 * AnswerBean, and each AnswerBean may in turn hold a child list of TopicReplyItemVo, giving a
 * three-level tree. All state lives in private fields reached through getters and setters that
 * neither copy nor validate, so a list passed to a setter is the same object the getter later
 * returns. Both nested classes are static, so they can be built without an outer instance.
 */
package com.fenvilor.entity;

import java.util.List;

public class AskDetailVo {

    /**
     * Null until setAsk is called, so readers must check it before calling its getters.
     */
    private AskBean ask;
    /**
     * Answers for the ask; may be null or empty, and the setter keeps the caller's reference.
     */
    private List<AnswerBean> answer;

    public AskBean getAsk() {
        return ask;
    }

    public void setAsk(AskBean ask) {
        this.ask = ask;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public void setAnswer(List<AnswerBean> answer) {
        this.answer = answer;
    }

    /**
     * Static nested class, so new AskDetailVo.AskBean() works on its own and holds no link to an
     * enclosing AskDetailVo.
     */
    public static class AskBean {

        private String title;
        private String content;
        /**
         * Held as a String, so a value such as "3" must be parsed before any arithmetic; nothing
         * here ties it to the size of the answer list.
         */
        private String answer_count;
        private String share_pic;
        private String share_desc;
        private String page_url;
        private String applet_path;
        private String applet_pic_url;
        /**
         * List of picture strings for the ask; it is null when never set, which callers should
         * treat apart from an empty list.
         */
        private List<String> ask_pic;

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

        public String getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(String answer_count) {
            this.answer_count = answer_count;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public String getApplet_path() {
            return applet_path;
        }

        public void setApplet_path(String applet_path) {
            this.applet_path = applet_path;
        }

        public String getApplet_pic_url() {
            return applet_pic_url;
        }

        public void setApplet_pic_url(String applet_pic_url) {
            this.applet_pic_url = applet_pic_url;
        }

        public List<String> getAsk_pic() {
            return ask_pic;
        }

        public void setAsk_pic(List<String> ask_pic) {
            this.ask_pic = ask_pic;
        }
    }

    /**
     * Static nested class for one answer; its child list lets a single answer carry its own
     * replies.
     */
    public static class AnswerBean {

        private int id;
        private String username;
        private String head_pic_url;
        private String content;
        private String dateline;
        private String audio;
        private String file_long;
        /**
         * zan and is_zan are primitive ints, so when unset both read as 0 rather than null.
         */
        private int zan;
        private int is_zan;
        /**
         * Replies nested under this answer; the setter stores the given reference, so later
         * changes to that list show through getChild.
         */
        private List<TopicReplyItemVo> child;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getFile_long() {
            return file_long;
        }

        public void setFile_long(String file_long) {
            this.file_long = file_long;
        }

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public List<TopicReplyItemVo> getChild() {
            return child;
        }

        public void setChild(List<TopicReplyItemVo> child) {
            this.child = child;
        }
    }
}
