package com.elmetra.ad_vast.net;

import com.elmetra.ad_vast.domain.AdResponseBean;

public class AdRequestResult {
    /** The zone has no ad, or no playable media. */
    public static final int ERROR_NO_FILL = 1;
    /** The request failed (network or server). */
    public static final int ERROR_NETWORK = 2;
    /** The ad SDK was not initialised. */
    public static final int ERROR_NOT_INIT = 3;

    private final AdResponseBean bean;
    private final int errorCode;

    private AdRequestResult(AdResponseBean bean, int errorCode) {
        this.bean = bean;
        this.errorCode = errorCode;
    }

    static AdRequestResult success(AdResponseBean bean) {
        return new AdRequestResult(bean, 0);
    }

    static AdRequestResult failure(int errorCode) {
        return new AdRequestResult(null, errorCode);
    }

    public boolean isSuccess() {
        return bean != null;
    }

    public AdResponseBean getBean() {
        return bean;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
