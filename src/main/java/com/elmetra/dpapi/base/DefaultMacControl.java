/*
 * Fetches the MAC from MacUtil on first use and caches it; a null or empty result is fetched again
 * next call.
 */
package com.elmetra.dpapi.base;

import android.text.TextUtils;

import com.elmetra.dpapi.util.MacUtil;

public class DefaultMacControl implements MacControl {

    private String mac;

    @Override
    public String getMac() {
        if (TextUtils.isEmpty(mac)) {
            mac = MacUtil.getMac();
        }
        return mac;
    }
}
