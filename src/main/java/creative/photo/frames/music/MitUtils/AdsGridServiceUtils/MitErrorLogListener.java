package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.util.Log;

class MitErrorLogListener implements com.android.volley.aa {
    final MitAdsManager owner;

    MitErrorLogListener(MitAdsManager MitAdsManager) {
        owner = MitAdsManager;
    }

    @Override
    public void a(com.android.volley.ag volleyError) {
        // Only logs the message; the callback is not called on failure.
        Log.e("Error Grid Ads", " MitListAds::  ==>" + volleyError.getMessage());
    }
}
