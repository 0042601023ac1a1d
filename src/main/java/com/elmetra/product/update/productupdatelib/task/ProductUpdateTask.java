package com.elmetra.product.update.productupdatelib.task;

import android.content.Context;

import com.elmetra.product.update.productupdatelib.callback.ResponseInterface;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;
import com.elmetra.product.update.productupdatelib.net.ServerApi;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Runs the client self-update check and answers on the main thread.
 */
public class ProductUpdateTask {

    private static ProductUpdateTask instance;

    public static synchronized ProductUpdateTask getInstance() {
        if (instance == null) {
            instance = new ProductUpdateTask();
        }
        return instance;
    }

    /**
     * Asks the update server about this app. An answer without data means "no update" and is
     * passed on as an empty model (no downloadUrl), so succeedAction never gets null.
     */
    public void CheckClientUpdate(Context context, String productId, String channelId, String deviceType,
                                  String deviceSetId, String brandId, ResponseInterface callback) {
        ServerApi.getProductUpdate(productId, channelId, context, deviceType, deviceSetId, brandId)
                .map(response -> response.data != null ? response.data : new ProductUpdateModel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::succeedAction, callback::failedAction);
    }
}
