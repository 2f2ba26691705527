// Stand-in for HMS in-app purchases. It answers unpaid: only a test's call of pay() records a purchase.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    public static final int PURCHASE_NOT_OWNED = 60051;
    private static final String DATA = "inAppPurchaseData";
    /** Paid, unconsumed purchases: token to purchase data. */
    public static final Map<String, String> owned = new LinkedHashMap<>();

    /**
     * Fails only when signed out; HMS also fails where the country doesn't support in-app payment.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        if (AccountAuthManager.signedIn == null) {
            return Task.failed(new IapApiException(new Status(AccountAuthService.NOT_SIGNED_IN, new Intent("SIGN_IN"))));
        }
        return Task.done(new IsEnvReadyResult());
    }

    /**
     * Echoes the requested ids as the product list rather than fetching product details.
     */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.done(new ProductInfoResult(req.productIds));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return Task.done(new PurchaseIntentResult(new Status(0, new Intent("CASHIER").putExtra("productId", req.productId))));
    }

    /** The user pays in the cashier: records the purchase and gives the cashier's result. */
    public static Intent pay(Intent cashier) throws JSONException {
        String token = UUID.randomUUID().toString();
        String data = new JSONObject().put("purchaseToken", token)
                .put("productId", cashier.getStringExtra("productId")).put("purchaseState", 0).toString();
        owned.put(token, data);
        return new Intent().putExtra(DATA, data);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data == null ? null : data.getStringExtra(DATA));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (owned.remove(req.purchaseToken) == null) {
            return Task.failed(new IapApiException(new Status(PURCHASE_NOT_OWNED, null)));
        }
        return Task.done(new ConsumeOwnedPurchaseResult());
    }

    /**
     * Returns all owned purchases in one page, ignoring the price type, where HMS pages with a
     * continuation token.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.done(new OwnedPurchasesResult(new ArrayList<>(owned.values())));
    }
}
