package com.fenvilor.http;

public interface HttpResult<T> {
    T getData();       //业务代码真正的数据

    String getMessage();//服务器返回时包含的信息

    int getCode();  //业务返回的

    /**
     * Transport status, kept apart from the business code returned by getCode().
     */
    void setResponseCode(int responseCode);    // 请求到的状态

    int getResponseCode();        // 服务器请求到的状态

    int getSuccessCode();        //成功时对应的code
}
