/*
 * Holds a single card String, null until setCard runs.
 */
package com.fenvilor.entity;

public class VIPResultBean {

    private String card;

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }
}
