package com.elmetra.ad_vast.net;

import com.elmetra.ad_vast.domain.AdFormat;

import java.io.Serializable;

/**
 * The playable resource of an ad and the format it came in.
 */
public class AdFormatResource<T> implements Serializable {
    private final AdFormat adFormat;
    private final T resource;

    public AdFormatResource(AdFormat adFormat, T resource) {
        this.adFormat = adFormat;
        this.resource = resource;
    }

    public T getResource() {
        return resource;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }
}
