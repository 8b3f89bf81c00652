// Stand-in for the game's C++ side: a Robolectric shadow of CJBridge's native methods.
// It keeps what the game would give and records, in `received`, every call the Java side makes;
// reset() starts it anew, as a new run of the game does.
package com.norrezo.mathgame;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Getters hand back fixed strings or one of the three settable static ints, and each callback
 * appends its own name to received, followed by a colon and its argument when it takes one, so a
 * test can check the exact calls in order, for example "finishIAP:" plus the transaction id.
 */
@Implements(CJBridge.class)
public class ShadowCJBridge {

    public static final List<String> received = new ArrayList<>();
    public static int adEnable = 1;
    public static int googleVideoInterval = 300;
    public static int minAdTime = 5;

    public static void reset() {
        received.clear();
        adEnable = 1;
        googleVideoInterval = 300;
        minAdTime = 5;
    }

    @Implementation
    public static String getIAPPrdIds() {
        return "[\"coins_100\",\"coins_500\"]";
    }

    @Implementation
    public static int minAdTime() {
        return minAdTime;
    }

    @Implementation
    public static int googleVideoInterval() {
        return googleVideoInterval;
    }

    @Implementation
    public static int getAdEnable() {
        return adEnable;
    }

    @Implementation
    public static String deviceUUID() {
        return "device-uuid";
    }

    @Implementation
    public static String bzx() {
        return "stand-in key";
    }

    @Implementation
    public static String bzc() {
        return "stand-in iv";
    }

    @Implementation
    public static String rsts(String bzx) {
        return bzx;
    }

    @Implementation
    public static void setIsShowAd() {
        received.add("setIsShowAd");
    }

    @Implementation
    public static void setEndShowAd() {
        received.add("setEndShowAd");
    }

    @Implementation
    public static void burn() {
        received.add("burn");
    }

    @Implementation
    public static void showLoading() {
        received.add("showLoading");
    }

    @Implementation
    public static void removeLoading() {
        received.add("removeLoading");
    }

    @Implementation
    public static void showToast(String msg) {
        received.add("showToast:" + msg);
    }

    @Implementation
    public static void saveUserData() {
        received.add("saveUserData");
    }

    @Implementation
    public static void iapGetPrdSuccess() {
        received.add("iapGetPrdSuccess");
    }

    @Implementation
    public static void iapGetPrdFailed() {
        received.add("iapGetPrdFailed");
    }

    @Implementation
    public static void finishIAP(String transid) {
        received.add("finishIAP:" + transid);
    }

    @Implementation
    public static void verificationIAP(String purchaseJson) {
        received.add("verificationIAP:" + purchaseJson);
    }

    @Implementation
    public static void adFinish(int adType) {
        received.add("adFinish:" + adType);
    }

    @Implementation
    public static void fbLoginSuccess(String value) {
        received.add("fbLoginSuccess:" + value);
    }

    @Implementation
    public static void fbLoginCancel() {
        received.add("fbLoginCancel");
    }

    @Implementation
    public static void fbLoginFailed() {
        received.add("fbLoginFailed");
    }

    @Implementation
    public static void googleLoginSuccess(String value) {
        received.add("googleLoginSuccess:" + value);
    }

    @Implementation
    public static void googleLoginCancel() {
        received.add("googleLoginCancel");
    }

    @Implementation
    public static void googleLoginFailed() {
        received.add("googleLoginFailed");
    }
}
