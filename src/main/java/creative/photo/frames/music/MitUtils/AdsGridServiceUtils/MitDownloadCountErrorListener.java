package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitDownloadCountErrorListener implements com.android.volley.Response.ErrorListener {
    final MitAdsManager owner;

    MitDownloadCountErrorListener(MitAdsManager MitAdsManager) {
        owner = MitAdsManager;
    }

    /**
     * Failures are dropped with no log and no state change.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
    }
}
