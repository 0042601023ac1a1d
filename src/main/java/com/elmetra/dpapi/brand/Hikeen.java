/*
 * Defines a brand with BrandId 26, 23, 23, dpKey ro.product.devicetype and a fixed key pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Hikeen extends Brand {
    public Hikeen() {
        super(new BrandId(26, 23, 23),
                "ro.product.devicetype",
                "DRAKR6T0fkdo7o1AFAXteA==",
                "5GT9WrDVI7xIWrFvZgCMxTE6I3NodL966d0kTHzTdJo=");
    }
}
