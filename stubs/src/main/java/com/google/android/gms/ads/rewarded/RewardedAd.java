// Stand-in for Google AdMob's rewarded ad: no ad is fetched. A load is answered on the main thread
// with an ad; showing it plays a video of VIDEO_SECONDS: shown, then the reward, then dismissed.
// An ad kept longer than EXPIRY_SECONDS after its load has expired and fails to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    public static final int VIDEO_SECONDS = 30;
    public static final int EXPIRY_SECONDS = 3600;

    private final long loadedAt = SystemClock.elapsedRealtime();

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (SystemClock.elapsedRealtime() - loadedAt > EXPIRY_SECONDS * 1000L) {
            callback.onAdFailedToShowFullScreenContent(new AdError());
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
            callback.onAdDismissedFullScreenContent();
        }, VIDEO_SECONDS * 1000L);
    }
}
