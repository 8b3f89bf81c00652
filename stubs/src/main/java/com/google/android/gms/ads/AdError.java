// Stand-in for Google AdMob (see rewarded/RewardedAd): members the game calls only.
package com.google.android.gms.ads;

public class AdError {
}
