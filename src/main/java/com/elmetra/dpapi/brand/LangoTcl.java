/*
 * Keeps Lango's BrandId and keys but passes dpKey ro.tcl.client.type instead of ro.product.device.
 */
package com.elmetra.dpapi.brand;

public class LangoTcl extends Lango{

    public LangoTcl() {
        super("ro.tcl.client.type");
    }
}
