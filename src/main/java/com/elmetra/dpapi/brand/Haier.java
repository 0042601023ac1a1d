/*
 * Defines a brand with BrandId 6 for all three parts, dpKey ro.haier.devicetype and a fixed key
 * pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Haier extends Brand {
    public Haier() {
        super(new BrandId(6, 6, 6),
                "ro.haier.devicetype",
                "kjhZU2rVQCMswPicP6Ezpg==",
                "0SOE6QJxGjcLBLT1L81f8YuZZNDl44v0v2u0FbcnEo8=");
    }
}
