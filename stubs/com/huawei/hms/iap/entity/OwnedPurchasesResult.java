// Stand-in for HMS in-app purchases' owned purchases; the stand-in signs nothing.
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        // Gives one empty string for each purchase entry, where HMS gives that entry's real
        // signature.
        return Collections.nCopies(inAppPurchaseDataList.size(), "");
    }
}
