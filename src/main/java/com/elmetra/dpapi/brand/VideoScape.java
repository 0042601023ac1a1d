/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey ro.product.model.
 */
package com.elmetra.dpapi.brand;

public class VideoScape extends UnionBrand{

    public VideoScape() {
        super("ro.product.model");
    }
}
