// Stand-in for Google Play Billing: an in-memory store that answers on the main thread as Play does.
// It answers unpaid (USER_CANCELED) unless a test sets `paying`; then a flow buys the product,
// and the purchase is listed until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static boolean paying = false;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();
    private PurchasesUpdatedListener listener;
    private boolean ready;

    /**
     * Returns the client itself, whereas the real newBuilder returns a separate
     * BillingClient.Builder.
     */
    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    /**
     * Setup always succeeds with OK and onBillingServiceDisconnected is never called, unlike Play,
     * where connecting can fail.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Returns details for every requested id without checking a catalog; Play returns only
     * products configured for the app.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        handler.post(() -> detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /**
     * Shows no purchase screen; the outcome depends only on the static paying flag, while Play
     * asks the user.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        handler.post(() -> {
            if (!paying) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else if (owned.stream().anyMatch(p -> p.productId.equals(productId))) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
            } else {
                Purchase purchase = new Purchase(productId, UUID.randomUUID().toString());
                owned.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean consumed = owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> list = new ArrayList<>(owned);
        handler.post(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list));
    }
}
