/*
 * Defines a brand with BrandId 58 for dev, acc and pro, an empty dpKey and a fixed access key
 * pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class Bnd extends Brand {
    public Bnd() {
        super(new BrandId(58, 58, 58),
                "",
                "eNoVroM6IpIYSeh1EoDqEQ==",
                "/xUKBRnwE4E+/+RZ6pGVosrWGJLiDs5cOukG0H5r9RM=");
    }
}
