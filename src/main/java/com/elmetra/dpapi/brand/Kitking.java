/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.kitking.devicetype.
 */
package com.elmetra.dpapi.brand;

public class Kitking extends UnionBrand{

    public Kitking() {
        super("ro.kitking.devicetype");
    }
}
