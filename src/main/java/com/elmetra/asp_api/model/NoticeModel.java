package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * One notice text shown on the loading screen.
 */
public class NoticeModel implements Serializable {

    private String notice;

    public String getNotice() {
        return notice;
    }
}
