/*
 * Ad formats, each with the display value used to match format strings.
 */
package com.elmetra.ad_vast.domain;

public enum AdFormat {
    VAST("VAST"), VPAID("VPAID"), GoogleIMA("Google IMA");

    AdFormat(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Case-insensitive lookup by display value, e.g. "google ima" gives GoogleIMA; unknown values
     * give null, and a null argument throws.
     */
    public static AdFormat get(String value) {
        for (AdFormat adFromat : AdFormat.values()) {
            if (value.equalsIgnoreCase(adFromat.getValue())) {
                return adFromat;
            }
        }
        return null;
    }
}
