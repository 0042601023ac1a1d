package com.elmetra.ad_vast.net;

import com.elmetra.ad_vast.domain.AdResponseBean;

import rx.Subscriber;

/**
 * A subscriber for an ad's media resource that also carries the ad response it came from, and is
 * told when the ad has no playable media.
 */
public abstract class AdSubscriber<T> extends Subscriber<T> {
    private AdResponseBean adResponseBean;

    public void setAdResponseBean(AdResponseBean adResponseBean) {
        this.adResponseBean = adResponseBean;
    }

    public AdResponseBean getAdResponseBean() {
        return adResponseBean;
    }

    public abstract void onEmptyData();
}
