package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import android.util.Log;

class ClickErrorListener implements com.android.volley.aa {
    final TrendingAdsDialog owner;

    ClickErrorListener(TrendingAdsDialog trendingAdsDialog) {
        owner = trendingAdsDialog;
    }

    @Override
    public void a(com.android.volley.ag volleyError) {
        Log.e("Error Grid Ads", "==>" + volleyError.getMessage());
    }
}
