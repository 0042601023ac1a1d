/*
 * Checked exception that carries only a message string.
 */
package com.elmetra.product.update.productupdatelib.net;

public class ApiException extends Exception {
    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
