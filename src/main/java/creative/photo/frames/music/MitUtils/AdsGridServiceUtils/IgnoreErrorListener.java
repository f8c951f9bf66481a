/*
 * Error listener for dialog requests that does nothing, so a failed request leaves no log and no
 * state change.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class IgnoreErrorListener implements com.android.volley.Response.ErrorListener {
    final TrendingAdsDialog owner;

    IgnoreErrorListener(TrendingAdsDialog trendingAdsDialog) {
        owner = trendingAdsDialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
    }
}
