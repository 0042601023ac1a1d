/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.product.devicetype.
 */
package com.elmetra.dpapi.brand;

public class SvtMsd extends UnionBrand{

    public SvtMsd() {
        super("ro.product.devicetype");
    }
}
