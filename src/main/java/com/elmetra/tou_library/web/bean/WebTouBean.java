package com.elmetra.tou_library.web.bean;

/**
 * Answer of the device-portal device reset. An error of 0, which an empty answer also gives, means
 * the reset went through.
 */
public class WebTouBean {

    private int error;

    public int getError() {
        return error;
    }
}
