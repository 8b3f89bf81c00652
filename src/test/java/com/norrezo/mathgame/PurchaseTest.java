/*
 * Exercises the purchase flow through CJBridge against the in-memory BillingClient, which posts
 * its answers to the main looper. Every step is followed by idling that looper so posted callbacks
 * run. The messages the game side receives are then checked in order.
 */
package com.norrezo.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonParser;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Prefix of the message that carries a purchase's JSON for verification.
     */
    private static final String verification = "verificationIAP:";

    @Before
    public void startStore() {
        ShadowCJBridge.reset();
        Robolectric.buildActivity(AppActivity.class).setup();
        CJBridge.initIAP();
        CJBridge.requestIAPPrd();
        // Idling runs the posted connection and product-details callbacks; clearing received then
        // leaves only messages from the test itself.
        idle();
        ShadowCJBridge.received.clear();
    }

    @After
    public void stopPaying() {
        // paying is a static flag on BillingClient, so it is reset to keep later tests unpaid.
        BillingClient.paying = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String buy(String productId) {
        BillingClient.paying = true;
        CJBridge.iapPayment(productId);
        idle();
        // The last message must be the verification one; its JSON after the prefix holds the
        // purchaseToken returned to callers.
        String json = ShadowCJBridge.received.get(ShadowCJBridge.received.size() - 1);
        assertTrue(json.startsWith(verification));
        return JsonParser.parseString(json.substring(verification.length())).getAsJsonObject().get("purchaseToken").getAsString();
    }

    @Test
    public void productsAreQueried() {
        assertEquals("2", CJBridge.iapPrdNum());
    }

    @Test
    public void boughtProductIsVerifiedThenFinishedOnce() {
        String token = buy("coins_100");
        assertEquals(Arrays.asList("setIsShowAd", "setEndShowAd", "showLoading"), ShadowCJBridge.received.subList(0, 3));

        CJBridge.consumeIAP(token);
        idle();
        // Index 3 is the verification message. Consuming then yields removeLoading followed by
        // finishIAP with the token.
        assertEquals(Arrays.asList("removeLoading", "finishIAP:" + token), ShadowCJBridge.received.subList(4, 6));

        // The token is already consumed, so the second attempt reports removeLoading and an empty
        // toast. These are asserted without idling.
        CJBridge.consumeIAP(token);
        assertEquals(Arrays.asList("removeLoading", "showToast:"), ShadowCJBridge.received.subList(6, 8));
    }

    @Test
    public void stepReportsAnUnconsumedPurchaseAgain() {
        String token = buy("coins_500");
        ShadowCJBridge.received.clear();
        CJBridge.step();
        idle();
        // step lists owned purchases again, and the unconsumed one appears in its second message.
        assertTrue(ShadowCJBridge.received.get(1).contains(token));
        CJBridge.consumeIAP(token);
        idle();
    }

    /**
     * With paying false the flow ends as USER_CANCELED, so only the ad-state messages arrive and
     * step finds nothing to report.
     */
    @Test
    public void unpaidFlowRecordsNoPurchase() {
        CJBridge.iapPayment("coins_100");
        idle();
        CJBridge.step();
        idle();
        assertEquals(Arrays.asList("setIsShowAd", "setEndShowAd"), ShadowCJBridge.received);
    }

    @Test
    public void unknownProductShowsToastAndStartsNoFlow() {
        // gems_10 is not among the queried products, so only an empty toast is sent.
        CJBridge.iapPayment("gems_10");
        idle();
        assertEquals(Collections.singletonList("showToast:"), ShadowCJBridge.received);
    }
}
