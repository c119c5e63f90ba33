/*
 * Wraps the user's own reviews. Each ListBean holds the username and head picture, rating, car
 * name, buy price, oil, buy time, content and a list of picture addresses.
 */
package com.fenvilor.entity;

import java.util.List;

public class MyReviewsMyListVo {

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
     * Static nested, so it can be created on its own. It has much the same fields as
     * EvaluationItemVo but names some differently, such as pics for head_pic_url and head_pic_url
     * for user_avatar.
     */
    public static class ListBean {

        private String username;
        private String head_pic_url;
        /**
         * rating and buy_price are Strings here, while EvaluationItemVo keeps them as a float and
         * an int, so a shared view must convert one side.
         */
        private String rating;
        private String car_name;
        private String buy_price;
        private String oil;
        private String buy_time;
        private String content;
        /**
         * pics is null, not empty, until set, and getPics returns the stored list rather than a
         * copy.
         */
        private List<String> pics;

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

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public String getOil() {
            return oil;
        }

        public void setOil(String oil) {
            this.oil = oil;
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

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
