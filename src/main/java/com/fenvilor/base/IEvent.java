package com.fenvilor.base;

/**
 * Events are told apart only by their integer code.
 */
public interface IEvent {
    /**
     * EventBus 通过事件code实现事件通知
     *
     * @param code 通知码
     */
    void post(int code);

    /**
     * EventBus 接收通知
     *
     * @param response
     */
    void onReceive(BaseResponse response);
}
