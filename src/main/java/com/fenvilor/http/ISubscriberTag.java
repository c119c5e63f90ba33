/*
 * Int tag on a subscriber, copied from its dialog when one is given.
 */
package com.fenvilor.http;

public interface ISubscriberTag {
    /**
     * 获取tag
     */
    int getTag();

    /**
     * 设置标识
     *
     */
    void setTag(int tag);
}
