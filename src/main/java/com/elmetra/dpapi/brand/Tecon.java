/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.product.device.
 */
package com.elmetra.dpapi.brand;

public class Tecon extends UnionBrand{
    public Tecon() {
        super("ro.product.device");
    }
}
