package com.fenvilor.entity;

/**
 * The constant names are mixed case. name() and valueOf() use them exactly as written, so "video"
 * does not match Video.
 */
public enum CommentType {
    Video,    //视频
    Topic,    //帖子
    News      //文章
}
