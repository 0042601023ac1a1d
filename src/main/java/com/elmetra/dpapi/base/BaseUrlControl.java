/*
 * Supplies a base URL string; the auth interceptor signs only URLs containing it.
 */
package com.elmetra.dpapi.base;

public interface BaseUrlControl {
    String getBaseUrl();
}
