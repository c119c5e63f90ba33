/*
 * Unchecked exception for a failed network connection, holding a message and optionally the
 * exception that caused it.
 */
package com.fenvilor.http.exception;

/**
 * 网络连接失败(无网络、超时、连接被拒绝等)
 */
public class NetLinkException extends RuntimeException {

    public NetLinkException(String message) {
        super(message);
    }

    public NetLinkException(String message, Throwable cause) {
        super(message, cause);
    }
}
