/*
 * Runs one ad request for a zone and turns the answer into a result for the callback. The JSON
 * answer gives a format and a resource. A GIF resource is downloaded first and replaced by its
 * local file path; other resources are used as they are. Each success is stored in the zone's
 * cache before the callback. An uninitialised SDK, an empty or unreadable answer, a network error
 * and a failed download each give a failure result with its own error code.
 */
package com.elmetra.ad_vast.net;

import android.content.Context;
import android.util.Log;

import com.elmetra.ad_vast.domain.AdFormat;
import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.download.DownloadManager;
import com.elmetra.ad_vast.utils.AdCacheUtils;
import com.elmetra.ad_vast.utils.AdUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Fetches one zone's ad, resolves it to a playable resource (following VAST, downloading a GIF to a
 * file), caches the answer for offline use and calls back on the main thread.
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
        // Checked before any request is built; in this case the callback runs at once on the
        // caller's thread.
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
                // The response carried on this subscriber; succeed fills in its format and
                // resource.
                AdResponseBean bean = getAdResponseBean();
                AdFormat format;
                String resource;
                try {
                    JSONObject jo = new JSONObject(json);
                    format = AdFormat.get(jo.optString("adFormat"));
                    resource = jo.getString("resource");
                } catch (Exception e) {
                    // A malformed answer, or one with no resource, counts as no fill rather than a
                    // network error.
                    onEmptyData();
                    return;
                }
                // Only a resource matching the GIF pattern of AdUtils takes the download path; any
                // other resource succeeds at once.
                if (!resource.matches(AdUtils.type_gif)) {
                    succeed(bean, format, resource);
                    return;
                }
                // a GIF plays from a local file (AdView.playGif): the creative is downloaded first
                DownloadManager.getInstance().init(appContext);
                DownloadManager.getInstance().download(resource, new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The callback gets the downloaded file's local path in place of the
                        // remote url.
                        succeed(bean, format, task.getTargetFilePath());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed download goes through the subscriber's onError, so the caller
                        // sees ERROR_NETWORK.
                        onError(e);
                    }
                }).start();
            }
        });
    }

    /** Caches the answer in place of the last one, whose downloaded file goes, and hands it on. */
    private void succeed(AdResponseBean bean, AdFormat format, String resource) {
        bean.setAdFormatResource(new AdFormatResource<>(format, resource));
        // The previous answer is read before put, because put replaces it.
        AdResponseBean last = AdCacheUtils.getAdResponseBean(appContext, adUnitId);
        if (last != null && !resource.equals(last.getAdFormatResource())) {
            AdCacheUtils.deleteLastResourceFile(last.getAdFormatResource());
        }
        // The cache is written before the callback, so the stored answer is already the new one
        // when the caller handles the result.
        AdCacheUtils.put(appContext, adUnitId, bean);
        callback.call(AdRequestResult.success(bean));
    }
}
