/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.selenview.devicetype.
 */
package com.elmetra.dpapi.brand;

public class Selenview extends UnionBrand {
    public Selenview() {
        super("ro.selenview.devicetype");
    }
}
