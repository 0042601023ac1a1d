/*
 * Defines a brand with BrandId 13 for all three parts, dpKey ro.elmetra.devicetype and a fixed key
 * pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Ktc extends Brand {
    public Ktc() {
        super(new BrandId(13, 13, 13),
                "ro.elmetra.devicetype",
                "1wS4NZb0371qcVH8gIv1SQ==",
                "cywAgs+mL6Hgs4Yn06h+XqVlReSPWqMorCISi+ylyTE=");
    }
}
