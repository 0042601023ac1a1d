/*
 * Reports whether a DP service list contains a service whose tag equals the given tag, ignoring
 * case. A null or empty tag falls back to AD_SWITCH_TAG, and a null or empty list returns false.
 */
package com.elmetra.tou_library.web.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elmetra.dpapi.bean.Service;

import java.util.List;

public class DpUtils {

    public static final String AD_SWITCH_TAG = "Whale_adsdk";

    public static boolean hasADSwitchOn(List<Service> list, @Nullable String adTag) {

        if (list != null && list.size() > 0) {
            if (TextUtils.isEmpty(adTag)) {
                adTag = AD_SWITCH_TAG;
            }
            for (Service service : list) {
                if (adTag.equalsIgnoreCase(service.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }

}
