package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.util.Log;

/**
 * List ad Error Listener listener.
 */
class AdsErrorLogListener implements com.android.volley.aa {
    final AdsManager owner;

    AdsErrorLogListener(AdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void a(com.android.volley.ag volleyError) {
        // Only logs the message; the callback is not called on failure.
        Log.e("Error Grid Ads", "==>" + volleyError.getMessage());
    }
}
