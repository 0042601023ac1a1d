/*
 * Same envelope shape as BaseDataResponse except that the payload lives in datas; SimpleResponse
 * converts into it with the payload left null.
 */
package com.elmetra.product.update.productupdatelib.model;

import java.io.Serializable;

/**
 * 描述　:封装服务端返回的基类(新)
 */

public class BaseDatasResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public int error;
    public String message;
    public T datas;

    @Override
    public String toString() {
        return "BaseDatasResponse{" + "error=" + error + ", message='" + message + '\'' + ", datas=" + datas + '}';
    }
}
