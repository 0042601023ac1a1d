/*
 * Defines a brand with BrandId 63, 61, 60, an empty dpKey and a fixed access key pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Hbd extends Brand {
    public Hbd() {
        super(new BrandId(63, 61, 60),
                "",
                "Ywv7cNaJdHn9VbO7pWkhzg==",
                "xWPHA3ECYIBWJJuXczaDfdyZ25YJ4RaWnrx8YsTt7sM=");
    }
}
