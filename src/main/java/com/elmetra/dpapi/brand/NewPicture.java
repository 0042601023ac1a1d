/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.product.model.
 */
package com.elmetra.dpapi.brand;

public class NewPicture extends UnionBrand{
    public NewPicture() {
        super("ro.product.model");
    }
}
