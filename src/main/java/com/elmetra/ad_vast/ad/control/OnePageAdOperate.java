/*
 * Ad operations for a single-page layout, where the ad view always counts as on the current tab,
 * so banner changes always apply; release does nothing.
 */
package com.elmetra.ad_vast.ad.control;

import androidx.recyclerview.widget.RecyclerView;

public class OnePageAdOperate extends IAdOperate {
    public OnePageAdOperate(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isCurrentAdViewFragTab() {
        return true;
    }

    @Override
    protected void release() {

    }
}
