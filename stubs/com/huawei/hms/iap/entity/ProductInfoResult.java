// Stand-in for HMS in-app purchases' product query result.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    private final List<String> productInfoList;

    public ProductInfoResult(List<String> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public List<String> getProductInfoList() {
        return productInfoList;
    }
}
