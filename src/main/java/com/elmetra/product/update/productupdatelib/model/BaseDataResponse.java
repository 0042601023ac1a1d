/*
 * Generic reply envelope: error is the status code, zero meaning success to JsonConvert, message
 * is the server's text, and data is the payload, such as ProductUpdateModel.
 */
package com.elmetra.product.update.productupdatelib.model;

import java.io.Serializable;

/**
 * 描述　:封装服务端返回的基类
 */

public class BaseDataResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public int error;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "BaseDataResponse{" + "error=" + error + ", message='" + message + '\'' + ", data=" + data + '}';
    }
}
