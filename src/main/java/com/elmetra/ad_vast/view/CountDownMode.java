/*
 * Declares three countdown modes that callers can pick between.
 */
package com.elmetra.ad_vast.view;

public enum CountDownMode {
    NONE,
    WITH_END,
    VIDEO_WHOLE;
}
