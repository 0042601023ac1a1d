/*
 * Holds the client's background picture as Gson fills it: the product id it belongs to and the
 * image address, read through getters only.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * The client's background picture.
 */
public class ClientBgModel implements Serializable {

    private String productId;
    private String imgAddr;

    public String getProductId() {
        return productId;
    }

    public String getImgAddr() {
        return imgAddr;
    }
}
