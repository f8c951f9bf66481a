/*
 * Interstitial listener attached by FinalActivity only when ads are enabled. On load it calls back
 * into the activity, which checks isLoaded again before showing.
 */
package creative.photo.frames.music.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial every time it loads. Failures are ignored.
 */
class FinalInterstitialListener extends AdListener {

    final FinalActivity activity;

    FinalInterstitialListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitial();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
