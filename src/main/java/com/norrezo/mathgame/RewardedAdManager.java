package com.norrezo.mathgame;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.cpp.AppActivity;

public class RewardedAdManager {

    //上次广告时间
    public static final String lastAdTimeKey = StringDecoder.decode("","");

    private static final RewardedAdManager instance = new RewardedAdManager();

    private RewardedAdManager() {}

    public static RewardedAdManager getInstance() {
        return instance;
    }

    private RewardedAd primaryAd;
    private RewardedAd secondaryAd;

    private String primaryAdUnitId;
    private String secondaryAdUnitId;

    private int currentAdType;

    public String getAdUnitId(int adType) {
        return adType == 1 ? primaryAdUnitId : secondaryAdUnitId;
    }

    private long adShowStartTime = 0;
    private long rewardEarnedTime = 0;
    private boolean rewardEarned = false;

    /**
     * 加载广告
     * @param type
     */
    public void loadAd(String adUnitId, int type) {
        AppActivity context = MyApplication.getActivity();

        if (type == 1){
            primaryAd = null;
        }
        else {
            secondaryAd = null;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(context, adUnitId,
                adRequest, new RewardedAdLoadCallback(){

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        if (type == 1){
                            primaryAd = ad;
                            Logger.log(StringDecoder.decode("",""));
                        }
                        else {
                            secondaryAd = ad;
                            Logger.log(StringDecoder.decode("",""));
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Logger.log(StringDecoder.decode("",""));
                        Logger.log(loadAdError.toString());
                    }
                });
    }

    /**
     * 初始化和预加载视频广告
     */
    public void init() {

        primaryAdUnitId = StringDecoder.decode("","");

        secondaryAdUnitId = StringDecoder.decode("","");

        // 初始化Google AdMob
        MyApplication.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(MyApplication.getActivity(), new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Logger.log(StringDecoder.decode("",""));
                        loadAd(getAdUnitId(1),1);
                        loadAd(getAdUnitId(0),0);
                    }
                });
            }
        });
    }

    /** 显示视频广告
     * 类型1的广告受CJBridge.googleVideoInterval()间隔和CJBridge.getAdEnable()限制.
     * @return 实际展示广告时返回1, 否则返回0
     */
    public int showAd(int adType){

        currentAdType = adType;

        RewardedAd ad = null;

        if (adType == 1){
            ad = primaryAd;
        }
        else {
            ad = secondaryAd;
        }

        if (ad == null) {
            Logger.log(StringDecoder.decode("",""));
            return 0;
        }
        String savedAdTime = "";
        if (adType == 1) {
            savedAdTime = AppUtils.getDecryptedString(lastAdTimeKey);
            savedAdTime = savedAdTime.length() > 0 ? savedAdTime : StringDecoder.decode("iA==", "uNQe0Ya22co=");
            long lastAdTime = Long.parseLong(savedAdTime);
            long currentTime = System.currentTimeMillis() / 1000;
            if (currentTime - lastAdTime < CJBridge.googleVideoInterval()
                    || CJBridge.getAdEnable() == 0
            ) {
                Logger.log(StringDecoder.decode("",""));
                return 0;
            }
        }
        String previousAdTime = savedAdTime;

        ad.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdDismissedFullScreenContent() {
                // 广告结束
                super.onAdDismissedFullScreenContent();

                Logger.log(StringDecoder.decode("",""));
                CJBridge.setEndShowAd();

                int diff = (int) (rewardEarnedTime - adShowStartTime);
                Logger.log(StringDecoder.decode("",""), diff);

                if (rewardEarned && adShowStartTime > 0
                        && rewardEarnedTime > 0
                        && diff > CJBridge.minAdTime()){

                    Logger.log(StringDecoder.decode("",""));

                    MyApplication.getActivity().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            CJBridge.adFinish(currentAdType);
                        }
                    });
                }
                loadAd(getAdUnitId(adType),adType);//加载下一个广告
                rewardEarned = false;
                adShowStartTime = 0;
                rewardEarnedTime = 0;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                Logger.log(StringDecoder.decode("",""));
                Logger.log(adError.toString());

                CJBridge.setEndShowAd();
                if (adType == 1) {
                    AppUtils.saveEncryptedString(lastAdTimeKey, previousAdTime);
                }
                loadAd(getAdUnitId(adType),adType);//加载下一个广告
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();

                Logger.log(StringDecoder.decode("",""));
                adShowStartTime = System.currentTimeMillis() / 1000;
            }

        });

        if (adType == 1) {
            // 记录本次展示主要广告的时间
            long now = System.currentTimeMillis() / 1000;
            AppUtils.saveEncryptedString(lastAdTimeKey, String.valueOf(now));
        }

        RewardedAd finalAd = ad;
        MyApplication.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finalAd.show(MyApplication.getActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                        Logger.log(StringDecoder.decode("",""));

                        rewardEarnedTime = System.currentTimeMillis() / 1000;
                        rewardEarned = true;
                    }
                });
            }
        });
        return 1;
    }
}
