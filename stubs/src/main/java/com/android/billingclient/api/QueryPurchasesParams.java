// Stand-in for Google Play Billing (see BillingClient): members the game calls only.
package com.android.billingclient.api;

public class QueryPurchasesParams {

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
