package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * A home category; its id matches MenuAppsModel.cid.
 */
public class CategorieModel implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
