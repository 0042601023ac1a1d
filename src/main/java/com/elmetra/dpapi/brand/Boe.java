/*
 * Defines a brand with BrandId 46, 44, 43, dpKey ro.product.devicetype and a fixed access key
 * pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Boe extends Brand {
    public Boe() {
        super(new BrandId(46, 44, 43),
                "ro.product.devicetype",
                "YIgKLbsyuG5fM+NkJYts6g==",
                "+mppaej7cxtcEgNhd5HH5D4bQqqDPSQGW9Y5eZuAZzg=");
    }
}
