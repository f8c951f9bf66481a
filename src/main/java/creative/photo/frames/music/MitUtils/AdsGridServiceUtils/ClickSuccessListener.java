package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

/**
 * Passes the ad list response to the dialog.
 */
class ClickSuccessListener implements com.android.volley.Response.Listener<String> {
    final TrendingAdsDialog owner;

    ClickSuccessListener(TrendingAdsDialog trendingAdsDialog) {
        owner = trendingAdsDialog;
    }

    /**
     * Passes the received string unchanged to the dialog's parseAds; nothing is parsed here.
     */
    @Override
    public void onResponse(String str) {
        owner.parseAds(str);
    }
}
