/*
 * Same envelope as BaseDataResponse, but the payload sits in a field named datas instead of data;
 * JsonConvert returns it only when error is 0.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

public class BaseDatasResponse<T> implements Serializable {

    /**
     * Holds the same number as in BaseDataResponse; serialization checks it per class, so the two
     * classes do not clash.
     */
    private static final long serialVersionUID = 5213230387175987834L;
    public int error;
    public String message;
    public T datas;

    @Override
    public String toString() {
        return "BaseDatasResponse{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", datas=" + datas +
                '}';
    }
}
