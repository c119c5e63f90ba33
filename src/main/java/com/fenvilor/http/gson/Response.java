package com.fenvilor.http.gson;

/**
 * The envelope's code and msg, read by GsonResponseBodyConverter02 before it parses the payload.
 */
public class Response {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
