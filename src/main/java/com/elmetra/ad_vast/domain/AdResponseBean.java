/*
 * Holds one parsed ad response together with the tracking URLs gathered for it, grouped by event
 * name. Tracking URLs arrive two ways: addTracking is called for each VAST Tracking element, and
 * mergeTrackingUrl copies every event_url entry under the five playback milestones. The ad format
 * and resource come from an AdFormatResource that must be set before the format getters are used.
 */
package com.elmetra.ad_vast.domain;

import com.elmetra.ad_vast.config.TrackingEvent;
import com.elmetra.ad_vast.net.AdFormatResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdResponseBean implements Serializable {
    /**
     * Event name to URLs in insertion order; duplicate URLs are kept.
     */
    private Map<String, List<String>> trackingMap = new HashMap<>();
    private AdFormatResource<String> adFormatResource;
    public String price;
    public String orderid;
    public String impid;
    public String dsp_name;
    public AdInfoBean ad_info;
    public String landingpage_url;
    public String ext;
    public AdFlowBean flow;
    public List<MonitorBean> monitor;
    public List<String> click_url;
    public List<String> event_url;

    public void addTracking(String event, String url) {
        List<String> urls = trackingMap.get(event);
        if (urls == null) {
            urls = new ArrayList<>();
            trackingMap.put(event, urls);
        }

        urls.add(url);
    }

    public AdInfoBean getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfoBean ad_info) {
        this.ad_info = ad_info;
    }

    /**
     * 将event_url中的tracking事件分类，并添加到对应event上
     */
    public void mergeTrackingUrl() {
        // Each event_url entry gets a numeric event code: start 1, firstQuartile 2, midpoint 3,
        // thirdQuartile 4, complete 5; calling this twice adds every URL twice.
        merge(TrackingEvent.START.getValue(), 1);
        merge(TrackingEvent.FIRSTQUARTILE.getValue(), 2);
        merge(TrackingEvent.MIDPOINT.getValue(), 3);
        merge(TrackingEvent.THIRDQUARTILE.getValue(), 4);
        merge(TrackingEvent.COMPLETE.getValue(), 5);
    }

    private void merge(String eventTracking, int trackingValue) {
        if (event_url != null && event_url.size() > 0) {
            for (int i = 0; i < event_url.size(); i++) {
                String url = event_url.get(i);
                // e.g. "u?a=1" for code 2 becomes "u?a=1&event=2&errno=0", while "u" becomes
                // "u?event=2&errno=0".
                if (url.contains("?")) {
                    url = String.format("%s&event=%d&errno=0", url, trackingValue);
                } else {
                    url = String.format("%s?event=%d&errno=0", url, trackingValue);
                }
                addTracking(eventTracking, url);
            }
        }
    }


    public Map<String, List<String>> getTrackingMap() {
        return trackingMap;
    }

    /**
     * Throws NullPointerException if setAdFormatResource has not been called; the same holds for
     * the two format checks below.
     */
    public String getAdFormatResource() {
        return adFormatResource.getResource();
    }

    public AdFormat getAdFormat(){
        return adFormatResource.getAdFormat();
    }
    public boolean isGoogleImaAd(){
        return adFormatResource.getAdFormat() == AdFormat.GoogleIMA;
    }

    public void setAdFormatResource(AdFormatResource<String> adFormatResource) {
        this.adFormatResource = adFormatResource;
    }
}
