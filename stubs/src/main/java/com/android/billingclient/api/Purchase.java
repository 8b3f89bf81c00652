// Stand-in for Google Play Billing (see BillingClient): members the game calls only.
package com.android.billingclient.api;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    final String productId;
    private final String purchaseToken;
    private final long purchaseTime = System.currentTimeMillis();

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always PURCHASED in this stub, while Play Billing derives the state from the purchase and
     * can report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getOriginalJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("productId", productId);
        json.put("purchaseToken", purchaseToken);
        json.put("purchaseTime", purchaseTime);
        json.put("purchaseState", 0);
        return new Gson().toJson(json);
    }
}
