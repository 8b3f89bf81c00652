/*
 * Runs in-app purchases through the Play Billing client and reports each step to the game engine
 * on its GL thread. initBilling must run first: it creates the client and, once connected, loads
 * the product details that launchPurchaseFlow later looks up by ID. Bought purchases arrive
 * through the update listener or queryPurchases, pass through handlePurchase into recordPurchase,
 * and wait in pendingPurchases until the game calls consumeByToken with their token. The single
 * instance holds the product list, the pending purchases and two flags that stop overlapping
 * queries.
 */
package com.norrezo.mathgame;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class PurchaseManager {

    /**
     * Null until initBilling runs; isBillingReady checks for that before a query is sent.
     */
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * Replaced as a whole by a successful details query. findProductDetails and getProductCount
     * read it, and it stays empty until then.
     */
    private List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * Cleared when a details query is sent and set again only when one fails, so after one success
     * later calls to queryProductDetails do nothing.
     */
    private boolean canQueryProducts = true;

    /**
     * True while a purchases query is in flight; the response listener clears it so a second query
     * cannot overlap the first.
     */
    private boolean queryingPurchases = false;

    /**
     * Created eagerly when the class loads, so the constructor checks run on first use of
     * PurchaseManager.
     */
    private static final PurchaseManager instance = new PurchaseManager();

    /**
     * Purchases handed to the engine but not yet consumed. recordPurchase appends without looking
     * for an existing entry, a successful consume removes one, and consumeByToken searches it by
     * token.
     */
    private List<Purchase> pendingPurchases = new ArrayList<>();

    /**
     * Each of three checks calls CJBridge.burn on its own: a package name unlike the one
     * CJBridge.rsts returns, AppInstanceLock reporting an instance already running, or
     * HookDetector reporting hooks.
     */
    private PurchaseManager()
    {
        if (!MyApplication.getContext().getPackageName().equals(CJBridge.rsts(StringDecoder.decode("", ""))))
        {
            CJBridge.burn();
        }

        if (AppInstanceLock.getInstance().isAlreadyRunning()) {
            CJBridge.burn();
        }

        if (HookDetector.getInstance().isHooked())
        {
            CJBridge.burn();
        }
    }

    public static PurchaseManager getInstance() {
        return instance;
    }

    /**
     * Consumes the first pending purchase whose token matches. With no match it logs, removes the
     * loading indicator and shows a toast on the GL thread. A null token throws once the list
     * holds an entry, because token.equals is called.
     */
    public void consumeByToken(String token){
        Purchase purchase = null;
        for(int i=0;i<pendingPurchases.size();i++){
            Purchase pending = pendingPurchases.get(i);
            if(token.equals(pending.getPurchaseToken())){
                purchase = pending;
                break;
            }
        }

        if(purchase != null)
        {
            consumePurchase(purchase);
        }else{
            Logger.log(StringDecoder.decode("", ""));
            final AppActivity actx = MyApplication.getActivity();
            actx.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    CJBridge.removeLoading();
                    CJBridge.showToast(StringDecoder.decode("", ""));
                }
            });
        }
    }

    /**
     * Consumes the purchase asynchronously. On OK it leaves pendingPurchases and the engine gets
     * finishIAP with its token; any other code brings a toast instead. Both paths remove the
     * loading indicator that handlePurchase showed.
     */
    public void consumePurchase(final Purchase purchase)
    {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.log(StringDecoder.decode("", ""));
                    pendingPurchases.remove(purchase);
                    final AppActivity actx = MyApplication.getActivity();
                    // Copied into a final local so the GL-thread Runnable can capture it.
                    final String purchaseToken = purchase.getPurchaseToken();
                    actx.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            CJBridge.removeLoading();
                            CJBridge.finishIAP(purchaseToken);
                        }
                    });

                }
                else{
                    Logger.log(StringDecoder.decode("", ""), billingResult.getResponseCode());
                    final AppActivity actx = MyApplication.getActivity();
                    actx.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            CJBridge.removeLoading();
                            CJBridge.showToast(StringDecoder.decode("", ""));
                        }
                    });
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Zero until a details query succeeds.
     */
    public int getProductCount() {
        return productDetailsList.size();
    }

    /**
     * Linear search by exact product ID; returns null when the ID is absent or the list has not
     * loaded, which launchPurchaseFlow turns into a toast.
     */
    public ProductDetails findProductDetails(String productId) {
        for (int i = 0; i < productDetailsList.size(); i++) {
            ProductDetails productDetails = productDetailsList.get(i);
            if (productDetails.getProductId().equals(productId)) {
                return productDetails;
            }
        }
        return null;
    }

    /**
     * Returns at once if the client is not ready or a query was already sent and has not failed.
     * Product IDs come from the engine as a JSON array of strings: ["gem_small","gem_large"]
     * becomes two Product entries with the same product type. The response tells the engine of
     * success or failure on the GL thread.
     */
    public void queryProductDetails() {
        if (!isBillingReady() || !canQueryProducts) {
            return;
        }

        // Cleared before the async call, so a second call made while this one is in flight returns
        // early.
        canQueryProducts = false;

        String productIds = CJBridge.getIAPPrdIds();
        Logger.log(StringDecoder.decode("", ""), productIds);
        Gson gson = new Gson();
        List<String> ids = gson.fromJson(productIds, new TypeToken<List<String>>() {}.getType());

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            String productId = ids.get(i);
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(StringDecoder.decode("", ""))
                            .build()
            );
        }

        QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetails) {

                // 检查 billingResult 中的错误代码

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.log(StringDecoder.decode("", ""));
                    Logger.log(StringDecoder.decode("", ""), productDetails.size());
                    // The callback's list replaces the old one outright rather than being merged
                    // into it.
                    productDetailsList = productDetails;
                    canQueryProducts = false;
                    AppActivity actx = MyApplication.getActivity();
                    actx.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            CJBridge.iapGetPrdSuccess();
                        }
                    });
                } else {
                    // 处理错误代码
                    Logger.log(StringDecoder.decode("", ""), billingResult.getResponseCode());
                    // Re-enabled only on failure, so the engine may retry after iapGetPrdFailed.
                    canQueryProducts = true;
                    AppActivity actx = MyApplication.getActivity();
                    actx.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            CJBridge.iapGetPrdFailed();
                        }
                    });
                }
            }
        };

        billingClient.queryProductDetailsAsync(productDetailsParams, listener);
    }


    /**
     * Only a PURCHASED purchase moves on: the loading indicator goes up and recordPurchase
     * forwards it. A PENDING purchase or any other state is only logged.
     */
    public void handlePurchase(Purchase purchase)
    {
        Logger.log(StringDecoder.decode("", ""));
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            final AppActivity actx = MyApplication.getActivity();
            actx.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    CJBridge.showLoading();
                }
            });
            Logger.log(StringDecoder.decode("", ""));
            Logger.log(StringDecoder.decode("", ""));
            Logger.log(StringDecoder.decode("", ""), purchase.getPurchaseToken());
            recordPurchase(purchase);
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Logger.log(StringDecoder.decode("", ""));
        } else {
            Logger.log(StringDecoder.decode("", ""));
        }
    }

    /**
     * Needs loaded product details and a built billingClient; an unknown ID shows a toast and
     * returns. An OK result only means the billing screen opened, and the outcome arrives later in
     * the listener set up in initBilling.
     */
    public void launchPurchaseFlow(String productId)
    {
        ProductDetails productDetails = findProductDetails(productId);
        if (productDetails == null)
        {
            Logger.log(StringDecoder.decode("", ""));

            final AppActivity actx = MyApplication.getActivity();
            actx.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    CJBridge.showToast(StringDecoder.decode("", ""));
                }
            });
            return;
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        BillingResult billingResult = billingClient.launchBillingFlow(MyApplication.getActivity(), billingFlowParams);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger.log(StringDecoder.decode("", ""));
            // Paired with CJBridge.setEndShowAd, the first call the update listener makes whenever
            // a purchase result arrives.
            CJBridge.setIsShowAd();
       } else {
            Logger.log(StringDecoder.decode("", ""));
           final AppActivity actx = MyApplication.getActivity();
           actx.runOnGLThread(new Runnable() {
               @Override
               public void run() {
                   CJBridge.showToast(StringDecoder.decode("", ""));
               }
           });
        }
    }

    /**
     * False before initBilling and whenever the connection is not ready.
     */
    public boolean isBillingReady(){
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Asks for the purchases the user already owns and runs each through handlePurchase, so owned
     * purchases still reach recordPurchase. Returns at once if the client is not ready or a query
     * is in flight; an empty or failed response only clears the flag.
     */
    public void queryPurchases() {
        if (!isBillingReady()) {
            return;
        }

        if (queryingPurchases)
        {
            return;
        }

        Logger.log(StringDecoder.decode("", ""));
        PurchasesResponseListener listener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                Logger.log(StringDecoder.decode("", ""));
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                }
                queryingPurchases = false;
            }
        };

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(StringDecoder.decode("", ""))
                .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, listener);
        queryingPurchases = true;
    }

    /**
     * Must run before any other billing call, while MyApplication's activity is available. Builds
     * the client with pending purchases enabled and the update listener, then connects; only a
     * successful setup triggers queryProductDetails. A disconnect is only logged, so
     * isBillingReady then reports false.
     */
    public void initBilling() {

        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                Logger.log(StringDecoder.decode("", ""));
                CJBridge.setEndShowAd();
                // An OK result with a null or empty list matches none of the codes below and falls
                // to the final branch, where it is only logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Logger.log(StringDecoder.decode("", ""));
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Logger.log(StringDecoder.decode("", ""));
                    // An owned item blocks buying it again, so owned purchases are fetched and
                    // pushed through handlePurchase toward consumption.
                    queryPurchases();
                } else {
                    Logger.log(StringDecoder.decode("", ""), billingResult.getResponseCode());
                }
            }
        };

        billingClient = BillingClient.newBuilder(MyApplication.getActivity())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.log(StringDecoder.decode("", ""));
                    queryProductDetails();
                } else {
                    Logger.log(StringDecoder.decode("", ""), billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.log(StringDecoder.decode("", ""));
            }
        });
    }

    /**
     * Keeps the purchase so consumeByToken can later find it by token, then passes its original
     * JSON to CJBridge.verificationIAP on the GL thread. The JSON is read on the calling thread,
     * so the Runnable captures only a String.
     */
    public void recordPurchase(Purchase purchase)
    {
        final String originalJson = purchase.getOriginalJson();
        pendingPurchases.add(purchase);

        final AppActivity actx = MyApplication.getActivity();
        actx.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CJBridge.verificationIAP(originalJson);
            }
        });
    }
}
