/*
 * Wraps a list of InstalledPkgsModel items. The setter keeps the given list object itself, and
 * toString prints it through the list's toString, or prints null when unset.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;
import java.util.List;

public class PkgsListModel implements Serializable {

    private List<InstalledPkgsModel> pkgs;

    public List<InstalledPkgsModel> getPkgs() {
        return pkgs;
    }

    public void setPkgs(List<InstalledPkgsModel> pkgs) {
        this.pkgs = pkgs;
    }

    @Override
    public String toString() {
        return "PkgsListModel{" +
                "pkgs=" + pkgs +
                '}';
    }
}
