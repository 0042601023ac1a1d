/*
 * Defines a brand with BrandId 27, 24, 24, dpKey ro.tcl.client.type and a fixed access key pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Tcl extends Brand {
    public Tcl() {
        super(new BrandId(27, 24, 24),
                "ro.tcl.client.type",
                "YIgKLbsyuG5fM+NkJYts6g==",
                "+mppaej7cxtcEgNhd5HH5D4bQqqDPSQGW9Y5eZuAZzg=");
    }
}
