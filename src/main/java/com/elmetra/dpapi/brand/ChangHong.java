/*
 * Defines a brand with BrandId 40, 38, 37, dpKey ro.changhong.model and a fixed access key pair.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public class ChangHong extends Brand {
    public ChangHong() {
        super(new BrandId(40, 38, 37), "ro.changhong.model",
                "EjsC3yT4r4EOzydZzk2Nhw==",
                "DK2AVAeaSFC7v5xfeWA1kYVv0f3sd+9/zbqd/YXlLDE=");
    }
}
