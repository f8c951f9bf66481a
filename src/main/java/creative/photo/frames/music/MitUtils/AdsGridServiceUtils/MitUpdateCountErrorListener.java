package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitUpdateCountErrorListener implements com.android.volley.aa {
    final MitAdsManager owner;

    MitUpdateCountErrorListener(MitAdsManager MitAdsManager) {
        owner = MitAdsManager;
    }

    /**
     * Failures are dropped with no log and no state change.
     */
    @Override
    public void a(com.android.volley.ag volleyError) {
    }
}
