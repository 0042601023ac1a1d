/*
 * Single-method callback for code that reacts when a countdown ends.
 */
package com.elmetra.ad_vast.view;

public interface CountdownListener {
    void onCountdownFinish();
}
