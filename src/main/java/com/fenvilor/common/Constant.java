/*
 * Global mutable flags that any class can read or set. Both start false.
 */
package com.fenvilor.common;

public class Constant {
    /** 是否从启动广告页进入(关闭页面时需要打开主页) */
    public static boolean IS_ADVER_FIRST = false;
    /** 是否第一次打开应用 */
    public static boolean IS_FIRST = false;
}
