// Stand-in for HMS in-app purchases' cashier result.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final String inAppPurchaseData;

    public PurchaseResultInfo(String inAppPurchaseData) {
        this.inAppPurchaseData = inAppPurchaseData;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }
}
