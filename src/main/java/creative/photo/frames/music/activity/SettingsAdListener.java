/*
 * Ad callbacks for the settings screen that do nothing on load or on failure, so no view changes
 * with the ad outcome.
 */
package creative.photo.frames.music.activity;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener {

    final SettingsActivity activity;

    SettingsAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
