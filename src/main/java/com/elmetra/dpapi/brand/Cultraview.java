/*
 * Defines a brand with BrandId 19 for all three parts, dpKey ro.product.devicetype and a fixed key
 * pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Cultraview extends Brand {
    public Cultraview() {
        super(new BrandId(19, 19, 19),
                "ro.product.devicetype",
                "YA7MkRJYz9a5Rp6b53pl/g==",
                "Hw06dOzCpXL/euCACr4XgEH+3q/X2+q7OXg9QxY0NoI=");
    }
}
