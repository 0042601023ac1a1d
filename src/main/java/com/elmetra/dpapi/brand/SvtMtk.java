/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.jview.devicetype.
 */
package com.elmetra.dpapi.brand;

public class SvtMtk extends UnionBrand{

    public SvtMtk() {
        super("ro.jview.devicetype");
    }
}
