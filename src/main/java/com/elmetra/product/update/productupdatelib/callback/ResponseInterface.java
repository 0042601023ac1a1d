package com.elmetra.product.update.productupdatelib.callback;

import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;

/**
 * Result callbacks for the update check; exactly one entry is meant per request.
 */
public interface ResponseInterface {


    /**
     * 成功请求入口
     *
     * @param model 产品升级Model
     */
    void succeedAction(final ProductUpdateModel model);

    /**
     * 失败入口
     *
     * @param throwable 错误
     */
    void failedAction(Throwable throwable);
}
