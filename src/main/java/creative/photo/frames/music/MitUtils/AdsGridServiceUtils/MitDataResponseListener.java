/*
 * Passes the body of the type 5 ad-list response to MitAdsManager.parseAdsResponse, which fills
 * the list and notifies the callback.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitDataResponseListener implements com.android.volley.Response.Listener<String> {
    final MitAdsManager owner;

    MitDataResponseListener(MitAdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void onResponse(String str) {
        owner.parseAdsResponse(str);
    }
}
