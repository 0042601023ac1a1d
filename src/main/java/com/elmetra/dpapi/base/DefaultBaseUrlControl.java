/*
 * Looks up the base URL in ConfigUtil by the build type given at construction, anew on each call.
 */
package com.elmetra.dpapi.base;

import com.elmetra.dpapi.util.ConfigUtil;

public class DefaultBaseUrlControl implements BaseUrlControl {

    private final String buildType;

    public DefaultBaseUrlControl(String buildType) {
        this.buildType = buildType;
    }

    @Override
    public String getBaseUrl() {
        return ConfigUtil.getBaseUrl(buildType);
    }
}
