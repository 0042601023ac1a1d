/*
 * Generic response envelope holding an error code, a message and one payload in data; JsonConvert
 * returns it only when error is 0 and otherwise throws.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

public class BaseDataResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;
    public int error;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "BaseDataResponse{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
