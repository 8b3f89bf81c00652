/*
 * Checks rewarded ads through CJBridge with time driven by the main looper. An ad that has not
 * loaded yet is refused and the primary type keeps a minimum interval between plays. An expired ad
 * is replaced while still playing. Finished plays report adFinish with their type.
 */
package com.norrezo.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {

    @Before
    public void start() {
        // Sets SystemClock to the current wall-clock time before any ad state is created.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        ShadowCJBridge.reset();
        Robolectric.buildActivity(AppActivity.class).setup();
        CJBridge.initAds();
    }

    private static void watch() {
        // Advancing the looper by the video length lets a playing ad run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(RewardedAd.VIDEO_SECONDS));
    }

    @Test
    public void watchedAdsFinishOnceLoaded() {
        // Nothing has loaded yet, so the first request returns 0; idling then lets the load
        // complete.
        assertEquals(0, CJBridge.playGoogleVideoAd(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CJBridge.playGoogleVideoAd(1));
        watch();
        assertEquals(1, CJBridge.playUnityVideoAd(2));
        watch();
        assertTrue(ShadowCJBridge.received.contains("adFinish:1"));
        assertTrue(ShadowCJBridge.received.contains("adFinish:2"));
    }

    @Test
    public void primaryAdKeepsItsInterval() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CJBridge.playGoogleVideoAd(1));
        watch();
        // Immediately after a play, the primary type is refused until googleVideoInterval seconds
        // have passed.
        assertEquals(0, CJBridge.playGoogleVideoAd(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ShadowCJBridge.googleVideoInterval));
        assertEquals(1, CJBridge.playGoogleVideoAd(1));
        watch();

        // With adEnable at 0 the primary type is refused even after the interval, while type 2
        // still plays.
        ShadowCJBridge.adEnable = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ShadowCJBridge.googleVideoInterval));
        assertEquals(0, CJBridge.playGoogleVideoAd(1));
        assertEquals(1, CJBridge.playUnityVideoAd(2));
    }

    @Test
    public void expiredAdIsReplacedAndKeepsNoInterval() {
        // Waiting past EXPIRY_SECONDS makes the loaded ad stale. The request still returns 1 and
        // reports setEndShowAd, and idling loads a replacement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(RewardedAd.EXPIRY_SECONDS + 1));
        assertEquals(1, CJBridge.playGoogleVideoAd(1));
        assertTrue(ShadowCJBridge.received.contains("setEndShowAd"));
        shadowOf(Looper.getMainLooper()).idle();

        // The replacement plays at once, since an expired ad starts no interval.
        assertEquals(1, CJBridge.playGoogleVideoAd(1));
        watch();
        assertTrue(ShadowCJBridge.received.contains("adFinish:1"));
    }
}
