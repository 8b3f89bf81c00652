/*
 * Drives the CJBridge entry points under Robolectric and checks the app, device, time, text,
 * clipboard, storage and intent behaviour behind them. Each test starts from reset ShadowCJBridge
 * state and a freshly created AppActivity, which registers itself with MyApplication.
 */
package com.norrezo.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private AppActivity activity;

    @Before
    public void start() {
        ShadowCJBridge.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * month takes a zero-based Calendar constant. Seconds are set to 0, and the leftover
     * milliseconds vanish in the division by 1000.
     */
    private static String seconds(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, 0);
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }

    @Test
    public void appFactsComeFromTheManifest() throws Exception {
        assertEquals("1.0", CJBridge.appVersion());
        assertEquals("1", CJBridge.buildVersion());
        assertEquals("com.norrezo.mathgame", CJBridge.bundleId());
        // The context is the activity because AppActivity.onCreate sets it.
        assertEquals(activity, CJBridge.getContext());
        assertTrue(CJBridge.fish().contains("\"versionName\":\"1.0\""));
        assertEquals(activity.getPackageCodePath(), CJBridge.bcp());
        assertEquals("https://play.google.com/store/apps/details?id=com.norrezo.mathgame", CJBridge.getAppURL());

        // The certificate comes from test resources and replaces the package's signatures, so
        // getSignature digests exactly these bytes.
        byte[] cert = getClass().getResourceAsStream("/cert.der").readAllBytes();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(CJBridge.bundleId()).signatures =
                new Signature[]{new Signature(cert)};
        assertTrue(CJBridge.getSignature().contains("\"sha256\":\"C8:2D:6A:CE:13:CE:9F:A5:DA:34:3B:82:44:08:12:68"
                + ":70:85:A9:E5:A8:83:0B:D2:27:79:6F:3C:86:7F:D6:ED\""));
    }

    @Test
    public void deviceFactsComeFromTheDevice() {
        Settings.Secure.putString(activity.getContentResolver(), "bluetooth_name", "Tablet");
        assertEquals("Tablet", CJBridge.deviceName());
        assertEquals(Build.VERSION.RELEASE, CJBridge.sysVersion());
        assertEquals(Build.MODEL, CJBridge.deviceModel());
        assertTrue(CJBridge.hardwareInfo().contains("\"model\":\"" + Build.MODEL + "\""));
        assertEquals(Locale.getDefault().toLanguageTag(), CJBridge.getDefaultLanguage());
        // With Robolectric's default Build values, neither the emulator markers nor the root
        // checks are expected to match.
        assertEquals("false", CJBridge.isSimulator());
        assertEquals("false", CJBridge.isYYJB());

        // A fingerprint starting with "generic" trips the emulator check, and the "test-keys" tag
        // trips the root check.
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64a:15");
        ShadowBuild.setTags("test-keys");
        assertEquals("true", CJBridge.isSimulator());
        assertEquals("true", CJBridge.isYYJB());
    }

    @Test
    public void timeCountsCalendarDays() {
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), CJBridge.getYear());
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), CJBridge.getMonth());
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_WEEK)), CJBridge.getWeedDay());
        assertEquals(String.valueOf(now.get(Calendar.HOUR_OF_DAY)), CJBridge.getHour());
        // Comparing the current timestamp with today must give 0 days.
        assertEquals(0, CJBridge.cmpToady(CJBridge.timestamp()));

        // Two minutes across midnight count as one day, nearly 24 hours within one day count as
        // zero, and crossing a month end still counts one.
        assertEquals(1, CJBridge.cmpTS(seconds(2026, Calendar.MARCH, 3, 23, 59), seconds(2026, Calendar.MARCH, 4, 0, 1)));
        assertEquals(0, CJBridge.cmpTS(seconds(2026, Calendar.MARCH, 4, 0, 1), seconds(2026, Calendar.MARCH, 4, 23, 59)));
        assertEquals(1, CJBridge.cmpTS(seconds(2026, Calendar.JANUARY, 31, 12, 0), seconds(2026, Calendar.FEBRUARY, 1, 8, 0)));
    }

    @Test
    public void textCountsCharactersAsPeopleDo() {
        // One surrogate pair among plain characters makes 5 chars but 4 code points, and indexes 1
        // to 3 select the pair plus "b".
        String text = "a\uD83D\uDE00b\u00E9";
        assertEquals(4, CJBridge.stringLength(text));
        assertEquals("\uD83D\uDE00b", CJBridge.subString(text, 1, 3));
        assertNotEquals(CJBridge.makeUUID(), CJBridge.makeUUID());
    }

    @Test
    public void clipboardHandsTextBack() {
        // The clipboard starts empty, and getting it returns an empty string rather than null.
        assertEquals("", CJBridge.text());
        CJBridge.pasteboard("12 + 30 = 42");
        assertEquals("12 + 30 = 42", CJBridge.text());
    }

    @Test
    public void encryptedStoreKeepsNoPlainText() {
        assertEquals("", CJBridge.decryFromUD("score"));
        CJBridge.encryToUD("score", "1234");
        assertEquals("1234", CJBridge.decryFromUD("score"));
        String stored = activity.getSharedPreferences("UserDefaults", Context.MODE_PRIVATE).getString("score", "");
        // The stored form must be non-empty and must not contain the plain value.
        assertTrue(stored.length() > 0 && !stored.contains("1234"));
    }

    @Test
    public void pagesOpenAsIntents() {
        CJBridge.openURL("https://example.org/help");
        assertEquals("https://example.org/help", shadowOf(activity).getNextStartedActivity().getDataString());
        // Both calls open the store listing, so two identical VIEW intents are checked in order.
        CJBridge.gotoCommentApp();
        CJBridge.goAppUpdate();
        for (int i = 0; i < 2; i++) {
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(CJBridge.getAppURL(), store.getDataString());
        }
        CJBridge.email();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }
}
