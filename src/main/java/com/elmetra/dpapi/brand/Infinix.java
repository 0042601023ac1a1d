/*
 * Defines a brand with BrandId 45, 43, 42, dpKey ro.product.device and a fixed access key pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Infinix extends Brand {
    public Infinix() {
        super(new BrandId(45, 43, 42), "ro.product.device",
                "w6wOd3gUtkkREJsZp5nEmw==",
                "v0g7k/PQDB7+/rtnnpX2/r2uZguLniszyWdIVBGBnz4=");
    }
}
