/*
 * Holds a single String token, null until setToken is called.
 */
package com.fenvilor.entity;

public class BaseVo {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
