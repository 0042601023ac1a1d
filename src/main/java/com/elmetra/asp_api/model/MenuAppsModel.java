package com.elmetra.asp_api.model;

import java.io.Serializable;
import java.util.List;

/**
 * The apps of one menu (category); cid is the CategorieModel id, parentId "0" marks a top-level menu.
 */
public class MenuAppsModel implements Serializable {

    private int cid;
    private String cname;
    private String parentId;
    private List<AppsDataModel> data;

    public int getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getParentId() {
        return parentId;
    }

    public List<AppsDataModel> getData() {
        return data;
    }
}
