/*
 * Defines a brand with BrandId 12 for all three parts, dpKey ro.cvte.devicetype and a fixed key
 * pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Cvte extends Brand {
    public Cvte() {
        super(new BrandId(12, 12, 12),
                "ro.cvte.devicetype",
                "JN/N/udZQJ5ycjXjtwh5oA==",
                "pAZW4d4jo2Xd97Rz6TOkPjcwRBvzbVuPk6Igr0MlN7Q=");
    }
}
