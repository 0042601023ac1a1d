/*
 * Status-only reply carrying an error code and a message, convertible to the BaseDatasResponse
 * envelope.
 */
package com.elmetra.product.update.productupdatelib.model;

import java.io.Serializable;

/**
 * 描述　: 封装服务端通用返回
 */

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public int error;
    public String message;

    public SimpleResponse(int error, String message) {
        this.error = error;
        this.message = message;
    }

    /**
     * 转换为BaseDatasResponse，只带error和message
     */
    public BaseDatasResponse toBaseDatasResponse() {
        // Uses the raw type and leaves datas null, so callers get a response with no payload.
        BaseDatasResponse baseResponse = new BaseDatasResponse();
        baseResponse.error = error;
        baseResponse.message = message;
        return baseResponse;
    }

}
