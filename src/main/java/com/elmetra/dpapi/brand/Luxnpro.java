/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.nextgenpro.devicetype.
 */
package com.elmetra.dpapi.brand;

public class Luxnpro extends UnionBrand{
    public Luxnpro() {
        super("ro.nextgenpro.devicetype");
    }
}
