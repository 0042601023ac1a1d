/*
 * Checked exception that carries only a message.
 */
package com.elmetra.tracker_api.exception;

/**
 * 自定义API异常
 */
public class ApiException extends Exception {
    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
