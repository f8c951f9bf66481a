/*
 * Drops failures of the click-count request silently, so the click is not retried and nothing is
 * logged.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitUpdateCountErrorListener implements com.android.volley.Response.ErrorListener {
    final MitAdsManager owner;

    MitUpdateCountErrorListener(MitAdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
    }
}
