/*
 * Pairs an article id with its title for a home-page article list. Both are Strings and stay null
 * until set.
 */
package com.fenvilor.entity;

public class HomeArticlelistVo {

    private String article_id;
    private String title;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
