/*
 * Wraps a list of NoticeModel items behind one getter and setter. The setter keeps the given list
 * object itself, and toString prints it through the list's own toString.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;
import java.util.List;

public class NoticeListModel implements Serializable{

    private List<NoticeModel> noticies;

    public List<NoticeModel> getNoticies() {
        return noticies;
    }

    public void setNoticies(List<NoticeModel> noticies) {
        this.noticies = noticies;
    }

    @Override
    public String toString() {
        return "NoticeListModel{" +
                "noticies=" + noticies +
                '}';
    }
}
