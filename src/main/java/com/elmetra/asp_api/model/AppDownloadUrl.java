package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * Download address of an app (old download call).
 */
public class AppDownloadUrl implements Serializable {

    private String fileAddress;

    public String getFileAddress() {
        return fileAddress;
    }
}
