/*
 * Logs a failed type 5 ad-list request under "Error Grid Ads", adding a MitListAds label that sets
 * these lines apart from AdsErrorLogListener's.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.util.Log;

class MitErrorLogListener implements com.android.volley.Response.ErrorListener {
    final MitAdsManager owner;

    MitErrorLogListener(MitAdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Log.e("Error Grid Ads", " MitListAds::  ==>" + volleyError.getMessage());
    }
}
