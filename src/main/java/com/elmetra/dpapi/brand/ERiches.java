/*
 * Takes UnionBrand's shared BrandId 8, 7, 7 and key pair, with an empty dpKey.
 */
package com.elmetra.dpapi.brand;

public class ERiches extends UnionBrand {
    public ERiches() {
        super("");
    }
}
