package com.norrezo.mathgame;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class CJBridge {
    // 带native的方法由cpp端实现

    public static native String getIAPPrdIds();

    public static native int minAdTime();

    public static native int googleVideoInterval();

    public static native int getAdEnable();

    public static native void setIsShowAd();

    public static native String deviceUUID();

    //    获取本app的版本号
    public static String appVersion() throws PackageManager.NameNotFoundException {
        return AppUtils.getVersionName();
    }

    //获取本app的构建版本号
    public static String buildVersion() throws PackageManager.NameNotFoundException {
        return AppUtils.getVersionCode();
    }

    public static String bundleId() {
        return AppUtils.getPackageName();
    }

    public static Context getContext(){
        return AppUtils.getContext();
    }

    //    从UserDefaults获取数据
    public static String decryFromUD(String key) {
        return AppUtils.getDecryptedString(key);
    }

    public static void encryToUD(String key, String value) {
        AppUtils.saveEncryptedString(key, value);
    }


    public static String fish() {
        return AppUtils.getAppInfoJson();
    }

    //    获取设备的默认语言
    public static String getDefaultLanguage() {
        return AppUtils.getLocaleTag();
    }

    public static String bcp() {
        return AppUtils.getCodePath();
    }

    public static String getAppURL() {
        return AppUtils.getAppUrl();
    }

    public static void gotoCommentApp() {
        AppUtils.openStorePage();
    }
    public static void email(){
        AppUtils.writeEmail();
    }

    //    跳转到评论页面
    public static void gotoReview() {
        AppUtils.requestReview();
    }

    public static void openURL(String str) {
        AppUtils.openUrl(str);
    }

    public static void pasteboard(String str) {
        AppUtils.copyToClipboard(str);
    }

    //    获取app的签名信息
    public static String getSignature() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException, CertificateException {

        return AppUtils.getSignatureJson();
    }

    public static void goAppUpdate() {
        AppUtils.openStorePage();
    }

    public static void goAppPage(String appurl) {
        AppUtils.openUrl(appurl);
    }

    //    获取当前时间戳
    public static String timestamp() {
        return AppUtils.currentTimeSeconds();
    }

    public static int cmpTS(String cmpTs, String nowTS) {
        return AppUtils.compareDays(cmpTs, nowTS);
    }

    public static int cmpToady(String cmpTs) {
        return AppUtils.compareTimestampToNow(cmpTs);
    }

    public static String getMonth() {
        return AppUtils.getMonth();
    }

    public static int stringLength(String input) {
        return AppUtils.stringLength(input);
    }

    public static String subString(String input, int begin, int end) {
        return AppUtils.substring(input, begin, end);
    }

    public static String getYear() {
        return AppUtils.getYear();
    }

    public static String getHour() {
        return AppUtils.getHour();
    }

    //    系统版本号
    public static String sysVersion() {
        return AppUtils.getOsInfo();
    }

    public static String getWeedDay() {
        return AppUtils.getDayOfWeek();
    }

    //    硬件信息
    public static String hardwareInfo() {
        return AppUtils.getDeviceInfoJson();
    }

    //    硬件型号
    public static String deviceModel() {
        return AppUtils.getDeviceModel();
    }

    //    硬件名字
    public static String deviceName() {
        return AppUtils.getDeviceName();
    }

    public static native String bzx();

    public static String isYYJB() {
        return AppUtils.isRooted();
    }

    public static native String bzc();

    public static native String rsts(String bzx);

    public static native void setEndShowAd();

    public static native void burn();

    public static native void showLoading();

    public static native void removeLoading();

    public static native void showToast(String msg);

    public static native void saveUserData();

    public static String getSec() {
        return AppUtils.currentSecond();
    }

    public static String text() {
        return AppUtils.getClipboardText();
    }

    public static void requestIAPPrd() {
        AppUtils.queryProducts();
    }

    public static void iapPayment(String productId) {
        AppUtils.launchPurchase(productId);
    }

    public static String iapPrdNum() {
        return AppUtils.getProductCount();
    }

    //    完成iap支付
    public static void consumeIAP(String transid) {
        AppUtils.consumePurchase(transid);
    }

    public static native void iapGetPrdSuccess();

    public static native void iapGetPrdFailed();

    public static native void finishIAP(String transid);

    public static native void adFinish(int adType);

    public static int playGoogleVideoAd(int adType) {
        return AppUtils.showAd(adType);
    }

    public static native void verificationIAP(String purchaseJson);

    public static native void fbLoginSuccess(String value);

    public static native void fbLoginCancel();

    public static native void fbLoginFailed();

    public static void loginForFB() {
        AppUtils.logInWithFacebook();
    }

    public static native void googleLoginSuccess(String value);

    public static native void googleLoginCancel();

    public static native void googleLoginFailed();

    public static void loginForGoogle() {
        AppUtils.signInWithGoogle();
    }

    public static void logOutForFB() {
        AppUtils.logOutOfFacebook();
    }

    public static void logOutForGoogle() {
        AppUtils.signOutOfGoogle();
    }

    //    生成uuid
    public static String makeUUID() {
        return AppUtils.generateUuid();
    }

    //    判斷模擬器方法
    public static String isSimulator() {
        return AppUtils.isEmulator();
    }

    public static void initAds() {
        AppUtils.initAds();
    }

    //    初始iap
    public static void initIAP() {
        AppUtils.initBilling();
    }

public static void step() { AppUtils.queryPurchases();
        }

public static int playUnityVideoAd(int adType) {
    return AppUtils.showAd(adType);
        }
}
