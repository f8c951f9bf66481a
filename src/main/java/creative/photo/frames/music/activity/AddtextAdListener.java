/*
 * Toggles the text screen's banner view by ad outcome: a loaded ad makes it visible, and a failed
 * load sets it to GONE so the empty slot takes no layout space.
 */
package creative.photo.frames.music.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AddtextAdListener extends AdListener {

    final AddtextActivity activity;

    AddtextAdListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.bannerAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.bannerAdView.setVisibility(View.VISIBLE);
    }
}
