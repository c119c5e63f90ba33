/*
 * Holds one comment record plus a list of Parent records nested under it. Every field except the
 * parent list is a String, including counts and flags such as zan, open and is_del, so callers
 * compare or parse text rather than numbers. Parent repeats most of the comment's fields but has
 * no parent list or is_zan of its own, so nesting stops at one level. Several fields are declared
 * after the methods, and their position has no effect on behaviour.
 */
package com.fenvilor.entity;

import java.util.List;

public class Comment {
    private String id;
    private String pid;//帖子id,资讯没有
    private String p_userid;//评论用户id,资讯没有
    private String thread_id;//帖子id
    private String floor;//回复楼层
    private String pic_id;//回复图片num
    private String ip;
    private String open;//1显示,0不显示
    private String is_del;
    private String original;
    private String zan;//点赞数
    private String content;//评论内容
    private String userid;//用户id
    private String username;
    private String head_pic_url;
    private String is_zan;

    /**
     * is_zan is a String like the other flags, and this class never interprets its value.
     */
    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getP_userid() {
        return p_userid;
    }

    public void setP_userid(String p_userid) {
        this.p_userid = p_userid;
    }

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Returns the stored text unchanged. The values noted on the field are not checked, so any
     * string can be stored here.
     */
    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    /**
     * The accessors for user_pic_url appear before the field is declared further down. Java allows
     * this because field scope covers the whole class body.
     */
    public String getUser_pic_url() {
        return user_pic_url;
    }

    public void setUser_pic_url(String user_pic_url) {
        this.user_pic_url = user_pic_url;
    }

    /**
     * user_pic_url is kept apart from head_pic_url. The constructor below sets only head_pic_url
     * and leaves this one null.
     */
    private String user_pic_url;
    private List<Parent> parent;

    public Comment() {
    }

    /**
     * Sets only the eight fields it takes. pid, p_userid, thread_id, floor, pic_id, ip, open,
     * is_del, original, is_zan and user_pic_url all start null and must be filled through setters.
     */
    public Comment(String id, String zan, String content, String userid, String username, String head_pic_url, String dateline, List<Parent> parent) {
        this.id = id;
        this.zan = zan;
        this.content = content;
        this.userid = userid;
        this.username = username;
        this.head_pic_url = head_pic_url;
        this.dateline = dateline;
        // The parent list is stored by reference, so anything the caller later adds to that list
        // appears in getParent.
        this.parent = parent;
    }

    /**
     * Declared after the constructor that assigns it. Source order does not change initialisation
     * here because no field has an initialiser.
     */
    private String dateline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    /**
     * May return null when neither the eight-argument constructor nor setParent supplied a list.
     */
    public List<Parent> getParent() {
        return parent;
    }

    public void setParent(List<Parent> parent) {
        this.parent = parent;
    }

    /**
     * Inner class rather than static nested, so each Parent keeps a reference to an enclosing
     * Comment and can only be created through one, as in comment.new Parent(...).
     */
    public class Parent {
        private String id;
        private String pid;
        private String p_userid;
        private String thread_id;
        private String floor;
        private String pic_id;
        private String ip;
        private String open;
        private String is_del;
        private String original;
        private String zan;//点赞数
        private String head_pic_url;
        private String user_pic_url;
        private String dateline;

        /**
         * Parent's accessors follow the same plain read-and-assign pattern as Comment's, with no
         * conversion or checks.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getP_userid() {
            return p_userid;
        }

        public void setP_userid(String p_userid) {
            this.p_userid = p_userid;
        }

        public String getThread_id() {
            return thread_id;
        }

        public void setThread_id(String thread_id) {
            this.thread_id = thread_id;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getOpen() {
            return open;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getOriginal() {
            return original;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public String getHead_pic_url() {
            return head_pic_url;
        }

        public void setHead_pic_url(String head_pic_url) {
            this.head_pic_url = head_pic_url;
        }

        public String getUser_pic_url() {
            return user_pic_url;
        }

        public void setUser_pic_url(String user_pic_url) {
            this.user_pic_url = user_pic_url;
        }

        private String userid;

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public Parent() {
        }

        /**
         * Sets only userid, username and content. Every other field, including id, zan and
         * dateline, stays null.
         */
        public Parent(String userid, String username, String content) {
            this.userid = userid;
            this.username = username;
            this.content = content;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Declared last but read and written by the accessors above, which is legal because field
         * scope covers the whole class body.
         */
        private String username;
        private String content;
    }


}
