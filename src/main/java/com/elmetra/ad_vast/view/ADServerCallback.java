/*
 * Single-method callback that receives an AdResponseBean and a boolean enabled flag.
 */
package com.elmetra.ad_vast.view;

import com.elmetra.ad_vast.domain.AdResponseBean;

public interface ADServerCallback {

    void onMacSwitchOn(AdResponseBean mAdResponseBean, boolean isMacAdEnabled);

}
