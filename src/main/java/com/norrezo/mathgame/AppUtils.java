/*
 * Collects app, device, time, text, clipboard and storage helpers behind static methods. Most
 * return a String, with booleans and numbers turned into text and grouped facts into JSON through
 * Gson. Every method reads the context and activity held by MyApplication. openUrl, openStorePage
 * and writeEmail need the activity that AppActivity.onCreate stores first. Billing, review,
 * rewarded-ad and sign-in calls only forward to their singleton helpers, so their behaviour lives
 * in those classes.
 */
package com.norrezo.mathgame;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AppUtils {

    /**
     * isRooted checks each of these su binary locations, and any one that exists marks the device
     * as rooted.
     */
    private static final String[] suPaths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    /**
     * Registers a UserDataReceiver on the application context for screen-off and
     * close-system-dialogs broadcasts, so it is not tied to one activity. StartTest shows each
     * such broadcast yields one saveUserData. Calling init twice registers a second receiver, and
     * each broadcast is then handled twice.
     */
    public static void init() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        MyApplication.getAppContext().registerReceiver(new UserDataReceiver(), filter);
    }

    /**
     * Unlike getAppContext, used everywhere else here, this returns the context AppActivity sets
     * in onCreate, which is the activity itself.
     */
    public static Context getContext() {
        return MyApplication.getContext();
    }

    // 应用信息
    private static PackageInfo getPackageInfo(int flags) throws PackageManager.NameNotFoundException {
        // Always queries this app's own package, with the given flags deciding which extra fields
        // are filled.
        Context context = MyApplication.getAppContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    public static String getVersionName() throws PackageManager.NameNotFoundException {
        return getPackageInfo(0).versionName;
    }

    /**
     * versionCode is the int field of PackageInfo, so a code of 1 comes back as "1".
     */
    public static String getVersionCode() throws PackageManager.NameNotFoundException {
        return String.valueOf(getPackageInfo(0).versionCode);
    }

    public static String getPackageName() {
        return MyApplication.getAppContext().getPackageName();
    }

    public static String getAppInfoJson() {
        Context context = MyApplication.getAppContext();
        // LinkedHashMap keeps insertion order, so the JSON keys appear as packageName, appName,
        // versionName, versionCode.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("packageName", context.getPackageName());
        info.put("appName", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        // If the package lookup fails, both version keys are left out and the JSON is still
        // returned with the first two keys.
        try {
            info.put("versionName", getVersionName());
            info.put("versionCode", getVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Gson().toJson(info);
    }

    public static String getCodePath() {
        return MyApplication.getAppContext().getPackageCodePath();
    }

    public static String getAppUrl() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    // 签名证书的指纹
    public static String getSignatureJson() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException, CertificateException {
        // Only the first signing certificate is used; an empty signatures array would throw
        // ArrayIndexOutOfBoundsException here.
        byte[] cert = getPackageInfo(PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(cert));
        Map<String, String> info = new LinkedHashMap<>();
        info.put("subject", x509.getSubjectX500Principal().getName());
        // Each digest is taken over the raw certificate bytes and stored under the lowercased
        // algorithm name: md5, sha1, sha256.
        for (String algorithm : new String[]{"MD5", "SHA1", "SHA256"}) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(cert)) {
                // A colon is written only before bytes after the first, so bytes C8 and 2D give
                // "C8:2D" with no trailing separator.
                hex.append(hex.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            info.put(algorithm.toLowerCase(Locale.ROOT), hex.toString());
        }
        return new Gson().toJson(info);
    }

    // 设备信息
    public static String getOsInfo() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceInfoJson() {
        // The map holds Object values so sdk is written as a JSON number while the other fields
        // stay JSON strings.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("device", Build.DEVICE);
        info.put("product", Build.PRODUCT);
        info.put("hardware", Build.HARDWARE);
        info.put("release", Build.VERSION.RELEASE);
        info.put("sdk", Build.VERSION.SDK_INT);
        return new Gson().toJson(info);
    }

    public static String getDeviceName() {
        // Reads the secure setting "bluetooth_name"; the result is null when that setting is
        // absent.
        return Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), "bluetooth_name");
    }

    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    // 模拟器
    public static String isEmulator() {
        // Any single marker is enough: for example a fingerprint starting with "generic" gives
        // "true" whatever the model.
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
        return String.valueOf(emulator);
    }

    // 是否root
    public static String isRooted() {
        // TAGS is null-checked first. The |= in the loop lets any existing su path turn the result
        // true without stopping early.
        boolean rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
        for (String path : suPaths) {
            rooted |= new File(path).exists();
        }
        return String.valueOf(rooted);
    }

    // 时间
    public static String currentTimeSeconds() {
        // Unix time in whole seconds; the integer division drops the milliseconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String now(int field) {
        // Reads one field from a fresh Calendar in the default time zone.
        return String.valueOf(Calendar.getInstance().get(field));
    }

    public static String currentSecond() {
        return now(Calendar.SECOND);
    }

    public static String getHour() {
        return now(Calendar.HOUR_OF_DAY);
    }

    public static String getDayOfWeek() {
        // Calendar numbers days from 1 for Sunday to 7 for Saturday.
        return now(Calendar.DAY_OF_WEEK);
    }

    public static String getMonth() {
        // Calendar months are zero-based, so 1 is added to report 1 for January through 12 for
        // December.
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getYear() {
        return now(Calendar.YEAR);
    }

    private static long startOfDay(String ts) {
        // The seconds string is parsed and scaled to milliseconds, then cut back to local
        // midnight. Text that is not a number throws NumberFormatException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(ts) * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // 两个秒级时间戳之间相差的自然天数
    public static int compareDays(String cmpTs, String nowTS) {
        // Both stamps are cut to local midnight before subtracting, so 23:59 and the next day's
        // 00:01 give 1. Rounding absorbs 23- or 25-hour days around daylight-saving changes. The
        // result is negative when cmpTs is the later day.
        return (int) Math.round((startOfDay(nowTS) - startOfDay(cmpTs)) / 86400000.0);
    }

    public static int compareTimestampToNow(String cmpTs) {
        // Gives 0 for a timestamp from today and a positive count of days for earlier ones.
        return compareDays(cmpTs, currentTimeSeconds());
    }

    // 文本按字符计算
    public static int stringLength(String input) {
        // Counts code points, so a surrogate pair is one character: "a", a pair, "b" and "é" give
        // 4 rather than 5.
        return input.codePointCount(0, input.length());
    }

    public static String substring(String input, int begin, int end) {
        // begin and end are code-point indexes, converted to char offsets before slicing.
        // Out-of-range values throw IndexOutOfBoundsException.
        return input.substring(input.offsetByCodePoints(0, begin), input.offsetByCodePoints(0, end));
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    // 剪贴板
    private static ClipboardManager clipboard() {
        return (ClipboardManager) MyApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copyToClipboard(String str) {
        clipboard().setPrimaryClip(ClipData.newPlainText("text", str));
    }

    public static String getClipboardText() {
        ClipData clip = clipboard().getPrimaryClip();
        // No clip, or a clip without items, yields an empty string rather than null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns URI or intent items into text, so non-text clips still return
        // something.
        return String.valueOf(clip.getItemAt(0).coerceToText(MyApplication.getAppContext()));
    }

    // 打开页面
    public static void openUrl(String url) {
        // Starts from the activity held in MyApplication, so it only works after AppActivity has
        // registered itself.
        MyApplication.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openStorePage() {
        openUrl(getAppUrl());
    }

    public static void writeEmail() {
        // A bare mailto URI with no address opens a mail composer with no recipient filled in.
        MyApplication.getActivity().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }

    // 加密存储
    private static SharedPreferences preferences() {
        // The private "UserDefaults" file is shared by the save and read methods below;
        // AppUtilsTest reads it directly.
        return MyApplication.getAppContext().getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
    }

    public static void saveEncryptedString(String key, String value) {
        // The value is encrypted with keys from CJBridge.bzx and CJBridge.bzc before storing;
        // apply writes the file asynchronously.
        preferences().edit().putString(key, AesCrypto.encrypt(value, CJBridge.bzx(), CJBridge.bzc())).apply();
    }

    public static String getDecryptedString(String key) {
        // A missing key passes an empty string to decrypt; AppUtilsTest expects an empty result in
        // that case.
        return AesCrypto.decrypt(preferences().getString(key, ""), CJBridge.bzx(), CJBridge.bzc());
    }

    // 评论
    public static void requestReview() {
        ReviewHelper.getInstance().requestReview();
    }

    // 内购
    public static void initBilling() {
        PurchaseManager.getInstance().initBilling();
    }

    public static void queryProducts() {
        PurchaseManager.getInstance().queryProductDetails();
    }

    public static String getProductCount() {
        return String.valueOf(PurchaseManager.getInstance().getProductCount());
    }

    public static void launchPurchase(String productId) {
        PurchaseManager.getInstance().launchPurchaseFlow(productId);
    }

    public static void consumePurchase(String token) {
        PurchaseManager.getInstance().consumeByToken(token);
    }

    public static void queryPurchases() {
        PurchaseManager.getInstance().queryPurchases();
    }

    // 激励视频
    public static void initAds() {
        RewardedAdManager.getInstance().init();
    }

    public static int showAd(int adType) {
        // RewardedAdTest shows 1 when an ad starts and 0 when it is not loaded or not allowed yet.
        return RewardedAdManager.getInstance().showAd(adType);
    }

    // 登录
    public static void signInWithGoogle() {
        GoogleLoginHelper.getInstance().signIn();
    }

    public static void signOutOfGoogle() {
        GoogleLoginHelper.getInstance().signOut();
    }

    public static void logInWithFacebook() {
        FacebookLoginHelper.getInstance().logIn();
    }

    public static void logOutOfFacebook() {
        FacebookLoginHelper.getInstance().logOut();
    }
}
