/*
 * Defines a brand with BrandId 28, 25, 25, dpKey ro.devicetype.elmetra and a fixed key pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Toptech extends Brand {
    public Toptech() {
        super(new BrandId(28, 25, 25),
                "ro.devicetype.elmetra",
                "NZPfE4LwzP6vhp63FxXenw==",
                "vfRCGKLtOXinXPQwbDmTtmAqFoPHfcuHeNMcI1OAdGI=");
    }
}
