/*
 * Shows the final screen's ad container only after an ad loads, and sets it to GONE when loading
 * fails so no blank space is left.
 */
package creative.photo.frames.music.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class FinalAdListener extends AdListener {

    final FinalActivity activity;

    FinalAdListener(FinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adLayout.setVisibility(View.VISIBLE);
    }
}
