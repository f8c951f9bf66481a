/*
 * Logs a failed ad-list request for an AdsManager under the tag "Error Grid Ads". A null error
 * message shows as "==>null".
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.util.Log;

/**
 * List ad Error Listener listener.
 */
class AdsErrorLogListener implements com.android.volley.Response.ErrorListener {
    final AdsManager owner;

    AdsErrorLogListener(AdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Log.e("Error Grid Ads", "==>" + volleyError.getMessage());
    }
}
