/*
 * Error callback that keeps the AdsManager it was built with, although its empty handler never
 * reads it.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class DownloadCountErrorListener implements com.android.volley.Response.ErrorListener {
    final AdsManager owner;

    DownloadCountErrorListener(AdsManager adsManager) {
        owner = adsManager;
    }

    /**
     * Failures are dropped with no log and no state change.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
    }
}
