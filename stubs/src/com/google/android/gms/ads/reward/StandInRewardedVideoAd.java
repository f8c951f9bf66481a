// Stand-in for the Google Mobile Ads SDK's rewarded video: no ad network, so every load reports no fill.
// Only a test's own call to fillForTest makes a video load; showing it then plays through and rewards.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class StandInRewardedVideoAd implements RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private int fillAmount;

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** For tests only: one video of the given reward is ready, as if the network had filled the request. */
    public void fillForTest(int amount) {
        loaded = true;
        fillAmount = amount;
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final int amount = fillAmount;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
            @Override
            public int getAmount() {
                return amount;
            }
        });
        listener.onRewardedVideoAdClosed();
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void destroy(Context context) {
    }
}
