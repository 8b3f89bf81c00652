// Stand-in for Google Play Billing (see BillingClient): members the game calls only.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
