package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitDownloadCountErrorListener implements com.android.volley.aa {
    final MitAdsManager owner;

    MitDownloadCountErrorListener(MitAdsManager MitAdsManager) {
        owner = MitAdsManager;
    }

    /**
     * Failures are dropped with no log and no state change.
     */
    @Override
    public void a(com.android.volley.ag volleyError) {
    }
}
