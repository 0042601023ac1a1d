/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.product.device.
 */
package com.elmetra.dpapi.brand;

public class Realtop extends UnionBrand{
    public Realtop() {
        super("ro.product.device");
    }
}
