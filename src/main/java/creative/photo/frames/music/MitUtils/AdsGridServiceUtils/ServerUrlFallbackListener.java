/*
 * Stores the response body in the dialog's countResponse, replacing the previous value.
 * ServerUrlListener writes the same field.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class ServerUrlFallbackListener implements com.android.volley.Response.Listener<String> {
    final TrendingAdsDialog owner;

    ServerUrlFallbackListener(TrendingAdsDialog trendingAdsDialog) {
        owner = trendingAdsDialog;
    }

    @Override
    public void onResponse(String str) {
        owner.countResponse = str;
    }
}
