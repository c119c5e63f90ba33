package com.fenvilor.http;

/**
 * @Description: 切换服务器的时候将会调用该方法
 * @Usage: 一些常用的服务器地址可以转换到该方法中实现
 */

public interface IpHostListInterface {
    /**
     * Each BaseApiManager calls this on construction, before it registers itself.
     */
    void ipHostChange();
}
