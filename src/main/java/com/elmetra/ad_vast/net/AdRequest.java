package com.elmetra.ad_vast.net;

import android.content.Context;
import android.util.Log;

import com.elmetra.ad_vast.domain.AdFormat;
import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.utils.AdCacheUtils;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Fetches one zone's ad, resolves it to a playable resource (following VAST), caches the answer
 * for offline use and calls back on the main thread.
 */
public class AdRequest {
    private final Context appContext;
    private final String adUnitId;
    private final Action1<AdRequestResult> callback;

    public AdRequest(Context appContext, String adUnitId, Action1<AdRequestResult> callback) {
        this.appContext = appContext;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    public void request() {
        if (ADHttpMethods.getInstance() == null) {
            callback.call(AdRequestResult.failure(AdRequestResult.ERROR_NOT_INIT));
            return;
        }
        new RequestHelper(adUnitId).requestAd("", new AdSubscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onEmptyData() {
                callback.call(AdRequestResult.failure(AdRequestResult.ERROR_NO_FILL));
            }

            @Override
            public void onError(Throwable e) {
                Log.e("AD", "AdRequest " + adUnitId + " failed: " + e);
                callback.call(AdRequestResult.failure(AdRequestResult.ERROR_NETWORK));
            }

            @Override
            public void onNext(String json) {
                AdResponseBean bean = getAdResponseBean();
                try {
                    JSONObject jo = new JSONObject(json);
                    String format = jo.optString("adFormat");
                    bean.setAdFormatResource(new AdFormatResource<>(AdFormat.get(format), jo.getString("resource")));
                } catch (Exception e) {
                    onEmptyData();
                    return;
                }
                AdCacheUtils.put(appContext, adUnitId, bean);
                callback.call(AdRequestResult.success(bean));
            }
        });
    }
}
