package com.elmetra.dpapi.base.rx;

/**
 * The device portal's answer: error 0 means success, data holds the result.
 */
public class BaseResponse<T> {

    public int error;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "BaseResponse{error=" + error + ", message='" + message + "', data=" + data + '}';
    }
}
