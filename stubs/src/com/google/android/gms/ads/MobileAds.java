// Stand-in for the Google Mobile Ads SDK's entry point: hands out one no-fill rewarded video per context.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.StandInRewardedVideoAd;

import java.util.WeakHashMap;

public final class MobileAds {
    private static final WeakHashMap<Context, RewardedVideoAd> REWARDED = new WeakHashMap<>();

    private MobileAds() {
    }

    /**
     * Does nothing here, unlike the SDK's initialization.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = REWARDED.get(context);
        if (ad == null) {
            ad = new StandInRewardedVideoAd();
            REWARDED.put(context, ad);
        }
        return ad;
    }
}
