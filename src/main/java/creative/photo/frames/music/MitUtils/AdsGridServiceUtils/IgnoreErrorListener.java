package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class IgnoreErrorListener implements com.android.volley.aa {
    final TrendingAdsDialog owner;

    IgnoreErrorListener(TrendingAdsDialog trendingAdsDialog) {
        owner = trendingAdsDialog;
    }

    /**
     * Failures are dropped with no log and no change to the dialog.
     */
    @Override
    public void a(com.android.volley.ag volleyError) {
    }
}
