/*
 * Logs a failed request for a TrendingAdsDialog under the tag "Error Grid Ads". A null error
 * message prints as "==>null".
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.util.Log;

class ClickErrorListener implements com.android.volley.Response.ErrorListener {
    final TrendingAdsDialog owner;

    ClickErrorListener(TrendingAdsDialog trendingAdsDialog) {
        owner = trendingAdsDialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Log.e("Error Grid Ads", "==>" + volleyError.getMessage());
    }
}
