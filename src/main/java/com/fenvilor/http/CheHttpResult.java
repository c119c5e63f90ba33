package com.fenvilor.http;

/**
 * The app's JSON envelope {"code", "msg", "data"}: code 0 is success, msg is the server's message
 * and data the payload. responseCode is the HTTP status, kept apart from the business code and
 * never read from the JSON.
 */
public class CheHttpResult<T> implements HttpResult<T> {
    private int code;
    private String msg;
    private T data;
    private transient int responseCode;

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public int getSuccessCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "CheHttpResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
