/*
 * Defines a brand with BrandId 29, 26, 26 and a fixed key pair. The no-argument constructor uses
 * dpKey ro.product.device, and subclasses such as LangoTcl pass their own.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Lango extends Brand {
    public Lango() {
        this("ro.product.device");
    }

    public Lango(String dpKey) {
        super(new BrandId(29, 26, 26),
                dpKey,
                "yCfrjgaDl+wmQTXkuOnN3g==",
                "tOpRKrUvCVR+oH0jdak2y7Dki9A8b2uHoaNlVvPhbx4=");
    }
}
