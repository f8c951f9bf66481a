package creative.photo.frames.music.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Refreshes the ads every time this ad loads. Failures are ignored.
 */
class FinalAdReloadListener extends AdListener {

    final FinalActivity activity;

    FinalAdReloadListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.refreshAds();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
