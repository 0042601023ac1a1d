/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.kontech.devicetype.
 */
package com.elmetra.dpapi.brand;

public class Kontech extends UnionBrand{

    public Kontech() {
        super("ro.kontech.devicetype");
    }
}
