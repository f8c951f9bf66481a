/*
 * Volley success handler for the type 1 ad-list request. It passes the raw body to
 * AdsManager.parseAdsResponse, which fills the list and notifies the callback.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

/**
 * List ad Response Listener listener.
 */
class AdsDataResponseListener implements com.android.volley.Response.Listener<String> {
    final AdsManager owner;

    AdsDataResponseListener(AdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void onResponse(String str) {
        owner.parseAdsResponse(str);
    }
}
