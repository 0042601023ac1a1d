/*
 * Mutable settings holder for one ad view: a visibility scale, an ad unit id, a placeholder
 * object, the ad data bean and three behaviour flags. Callers fill it through the setters and read
 * it back through the getters. The only logic is that the unit id is normalised so that reading it
 * never yields null.
 */
package com.elmetra.ad_vast.ad.control;

import com.elmetra.ad_vast.view.webview.ADDataBean;

public class AdViewBuilder {
    /**
     * Defaults to 0.9; the setter accepts any float without a range check.
     */
    private float asVisibleScale = 0.9f;
    private String adUnitId;
    private Object mPlaceholder;
    private ADDataBean adDataBean;
    private boolean needMacSwitchVerify = false;
    /**
     * By default, completion refreshes the source and keeps the ad view in place.
     */
    private boolean needRefreshSourceWhenComplete = true;
    private boolean needRemoveAdViewWhenComplete = false;

    public boolean isNeedRefreshSourceWhenComplete() {
        return needRefreshSourceWhenComplete;
    }

    public void setNeedRefreshSourceWhenComplete(boolean needRefreshSourceWhenComplete) {
        this.needRefreshSourceWhenComplete = needRefreshSourceWhenComplete;
    }

    public boolean isNeedRemoveAdViewWhenComplete() {
        return needRemoveAdViewWhenComplete;
    }

    public void setNeedRemoveAdViewWhenComplete(boolean needRemoveAdViewWhenComplete) {
        this.needRemoveAdViewWhenComplete = needRemoveAdViewWhenComplete;
    }

    public float getAsVisibleScale() {
        return asVisibleScale;
    }

    public void setAsVisibleScale(float asVisibleScale) {
        this.asVisibleScale = asVisibleScale;
    }

    public String getAdUnitId() {
        // A field that was never set is still null, so the getter maps null to "" as well as the
        // setter.
        return adUnitId == null ? "" : adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    /**
     * The accessor names keep the m prefix of the field, so callers must use getmPlaceholder and
     * setmPlaceholder.
     */
    public Object getmPlaceholder() {
        return mPlaceholder;
    }

    public void setmPlaceholder(Object mPlaceholder) {
        this.mPlaceholder = mPlaceholder;
    }

    public ADDataBean getAdDataBean() {
        return adDataBean;
    }

    public void setAdDataBean(ADDataBean adDataBean) {
        this.adDataBean = adDataBean;
    }

    public boolean isNeedMacSwitchVerify() {
        return needMacSwitchVerify;
    }

    public void setNeedMacSwitchVerify(boolean needMacSwitchVerify) {
        this.needMacSwitchVerify = needMacSwitchVerify;
    }
}
