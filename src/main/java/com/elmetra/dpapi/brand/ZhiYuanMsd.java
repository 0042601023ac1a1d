/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey mstar.zvt.devicetype.
 */
package com.elmetra.dpapi.brand;

public class ZhiYuanMsd extends UnionBrand{
    public ZhiYuanMsd() {
        super("mstar.zvt.devicetype");
    }
}
