/*
 * Copies the response body into the TrendingAdsDialog's countResponse field, overwriting whatever
 * an earlier response left there.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class ServerUrlListener implements com.android.volley.Response.Listener<String> {
    final TrendingAdsDialog owner;

    ServerUrlListener(TrendingAdsDialog trendingAdsDialog) {
        owner = trendingAdsDialog;
    }

    @Override
    public void onResponse(String str) {
        owner.countResponse = str;
    }
}
