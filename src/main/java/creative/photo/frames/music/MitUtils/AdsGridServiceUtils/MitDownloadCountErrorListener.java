/*
 * Ignores failures of the download-count request. The install flag is already set, so the count is
 * not sent again.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitDownloadCountErrorListener implements com.android.volley.Response.ErrorListener {
    final MitAdsManager owner;

    MitDownloadCountErrorListener(MitAdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
    }
}
