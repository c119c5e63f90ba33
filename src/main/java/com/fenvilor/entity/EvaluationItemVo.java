/*
 * Holds one user evaluation of a car purchase: avatar and nick_name, buy_time and buy_price,
 * content, oil, rating and a list of picture addresses.
 */
package com.fenvilor.entity;

import java.util.List;

public class EvaluationItemVo {

    private String user_avatar;
    private String nick_name;
    private String buy_time;
    private String content;
    private String oil;
    /**
     * rating is a float and buy_price an int, so both read as 0 when never set, while the String
     * fields read as null.
     */
    private float rating;
    private int buy_price;
    /**
     * head_pic_url is null, not empty, until set. getHead_pic_url returns the same list that was
     * stored, not a copy.
     */
    private List<String> head_pic_url;

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(int buy_price) {
        this.buy_price = buy_price;
    }

    public List<String> getHead_pic_url() {
        return head_pic_url;
    }

    public void setHead_pic_url(List<String> head_pic_url) {
        this.head_pic_url = head_pic_url;
    }
}
