/*
 * Shows the edit screen's interstitial as soon as it finishes loading; a failed load is ignored,
 * so nothing is shown.
 */
package creative.photo.frames.music.activity;

import com.google.android.gms.ads.AdListener;

class EditAdListener extends AdListener {

    final EditActivity activity;

    EditAdListener(EditActivity activity) {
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
