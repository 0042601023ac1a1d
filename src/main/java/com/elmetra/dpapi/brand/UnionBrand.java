/*
 * Gives every subclass BrandId 8, 7, 7 and one access key pair. Each subclass supplies only its
 * dpKey through this constructor.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class UnionBrand extends Brand {
    public UnionBrand(String dpKey) {
        super(new BrandId(8, 7, 7),
                dpKey,
                "l46WACYSywgpyfV5Lb9Xbw==",
                "0fSZUkb5/AWIEh4AAkxHjMYc+Qsmdam4+yM6M8vG3uU=");
    }
}
