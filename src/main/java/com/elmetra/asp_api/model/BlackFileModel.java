package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * Where the black-list XML file is: address is its URL.
 */
public class BlackFileModel implements Serializable {

    private String address;

    public String getAddress() {
        return address;
    }
}
