/*
 * Unchecked exception for failures on the server side, holding a message and optionally the
 * exception that caused it.
 */
package com.fenvilor.http.exception;

/**
 * 服务器出错(返回的 HTTP 状态异常)
 */
public class ServerException extends RuntimeException {

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
