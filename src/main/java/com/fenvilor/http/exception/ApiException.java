/*
 * Unchecked exception for a failed business result that keeps the server's code next to its
 * message, which getApiExceptionMessage may replace.
 */
package com.fenvilor.http.exception;

import com.fenvilor.base.BaseActivity;
import com.fenvilor.config.BaseLibConfig;
import com.fenvilor.service.TokenUtils;
import com.fenvilor.utils.StatusRecordBiz;

public class ApiException extends RuntimeException {
    private int mCode;
    public ApiException(int resultCode, String msg) {
        // The message is worked out before super runs, so code 409 requests a new token as soon as
        // the exception is built, even if it is never thrown.
        this(getApiExceptionMessage(msg, resultCode));
        this.mCode = resultCode;
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    // 409 时重新请求token，且不带提示信息
    private static String getApiExceptionMessage(String msg, int code) {
        String message = msg;
        switch (code) {
            case 409:
                TokenUtils.requestToken((BaseActivity) BaseLibConfig.getContext(), new StatusRecordBiz().getToken());
                message = null;
                break;
            default:
                break;
        }
        return message;
    }
}
