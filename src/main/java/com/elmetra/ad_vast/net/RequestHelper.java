/*
 * Fetches an ad description for one ad unit and turns it into a media resource for an
 * AdSubscriber. requestAd starts the request through ADHttpMethods, and each delivered
 * AdResponseBean is stored on the subscriber and passed to onObtainAdInfo. onObtainAdInfo posts
 * monitor events, then either hands the subscriber a JSON string directly or passes the bean on to
 * the VAST request.
 */
package com.elmetra.ad_vast.net;

import android.util.Log;

import com.elmetra.ad_vast.domain.AdResponseBean;
import com.elmetra.ad_vast.utils.AdUtils;
import com.elmetra.ad_vast.utils.GeneralLog;

import rx.Subscriber;

public class RequestHelper {
    /**
     * Fixed per instance and sent with every ad request.
     */
    private String adUnitId;

    public RequestHelper(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void requestAd(String requestParams, final AdSubscriber<String> mediaResourceSubscriber) {
        ADHttpMethods.getInstance().requestAdTest(this.adUnitId, requestParams, new Subscriber<AdResponseBean>() {
            public void onCompleted() {
            }

            // Logs a fallback text when the error is null, then forwards the same error, null
            // included.
            public void onError(Throwable e) {
                Log.e("AD", e == null ? "requestAd onError" : e.getMessage());
                mediaResourceSubscriber.onError(e);
            }

            public void onNext(AdResponseBean adResponseBean) {
                // The bean is set before dispatch, so the subscriber already holds it when onNext,
                // onEmptyData or the VAST request reaches it.
                mediaResourceSubscriber.setAdResponseBean(adResponseBean);
                onObtainAdInfo(adResponseBean, mediaResourceSubscriber);
            }
        });
    }

    private void onObtainAdInfo(AdResponseBean adResponseBean, AdSubscriber<String> mediaResourceSubscriber) {
        String data;
        if (adResponseBean == null) {
            if (mediaResourceSubscriber != null) {
                mediaResourceSubscriber.onEmptyData();
            }
        } else if (adResponseBean.ad_info != null) {
            // The first monitor URL is reported as MONITOR for every ad with ad_info, before the
            // format is checked; later entries are not posted.
            if (!(adResponseBean.monitor == null || adResponseBean.monitor.size() <= 0 || adResponseBean.monitor == null || adResponseBean.monitor.size() <= 0)) {
                recordEvent(adResponseBean.monitor.get(0).monitor_url, "MONITOR");
            }
            if (adResponseBean.ad_info != null) {
                // Direct media resources are delivered as-is; other resources are resolved through VAST
                if (adResponseBean.ad_info.isGoogleImaAd()
                        || adResponseBean.ad_info.image_1.matches(AdUtils.type_video)
                        || adResponseBean.ad_info.image_1.matches(AdUtils.type_picture)) {
                    data = String.format("{\"adFormat\":\"%s\",\"resource\":\"%s\"}", adResponseBean.ad_info.ad_format, adResponseBean.ad_info.image_1);
                    mediaResourceSubscriber.onNext(data);
                    return;
                } else if ("vast".equalsIgnoreCase(adResponseBean.ad_info.format)) {
                    // A VAST ad whose first monitor URL contains t=av gets a second post with it
                    // rewritten, e.g. ...?t=av&x=1 becomes ...?t=dv&x=1, in addition to the
                    // MONITOR post above.
                    if (adResponseBean.monitor != null && adResponseBean.monitor.size() > 0
                            && adResponseBean.monitor.get(0).monitor_url.contains("t=av")) {
                        data = adResponseBean.monitor.get(0).monitor_url.replace("t=av", "t=dv");
                        GeneralLog.warn(getClass(), "tempUrl dv " + data);
                        recordEvent(data, "VAST_MONITOR");
                    }
                    requestVast(adResponseBean, mediaResourceSubscriber);
                    return;
                } else {
                    // Any other resource returns without calling the subscriber at all.
                    return;
                }
            }
            return;
        } else if (mediaResourceSubscriber != null) {
            mediaResourceSubscriber.onEmptyData();
        }
    }

    private void requestVast(AdResponseBean adResponseBean, AdSubscriber<String> mediaResourceSubscriber) {
        // image_1 serves as the VAST document URL, and the subscriber is handed on with it.
        ADHttpMethods.getInstance().requestMediaResourceFromVast(adResponseBean.ad_info.image_1, adResponseBean, mediaResourceSubscriber);
    }

    /**
     * Fire-and-forget post of a tracking URL: errors are dropped, and success is only logged with
     * the tag and URL.
     */
    private void recordEvent(final String url, final String tag) {
        ADHttpMethods.getInstance().postEvent(url, new Subscriber<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(String s) {
                Log.d("AD", String.format("发送%s事件:%s", tag, url));
            }
        });
    }
}
