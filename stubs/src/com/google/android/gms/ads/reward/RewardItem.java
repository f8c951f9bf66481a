// Stand-in for the Google Mobile Ads SDK's reward: the amount earned.
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK's getType; only the amount exists.
 */
public interface RewardItem {
    int getAmount();
}
