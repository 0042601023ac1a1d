/*
 * Supplies a MAC address string; DefaultMacControl fetches and caches one.
 */
package com.elmetra.dpapi.base;

public interface MacControl {
    String getMac();
}
