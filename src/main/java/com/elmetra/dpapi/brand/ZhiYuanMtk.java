/*
 * Takes UnionBrand's shared BrandId and key pair, with dpKey persist.zvt.devicetype.
 */
package com.elmetra.dpapi.brand;

public class ZhiYuanMtk extends UnionBrand{
    public ZhiYuanMtk() {
        super("persist.zvt.devicetype");
    }
}
