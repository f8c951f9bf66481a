package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class ServerUrlFallbackListener implements com.android.volley.ab<String> {
    final TrendingAdsDialog owner;

    ServerUrlFallbackListener(TrendingAdsDialog trendingAdsDialog) {
        owner = trendingAdsDialog;
    }

    @Override
    public void a(String str) {
        // Stores the reply as is, like ServerUrlListener.
        owner.countResponse = str;
    }
}
