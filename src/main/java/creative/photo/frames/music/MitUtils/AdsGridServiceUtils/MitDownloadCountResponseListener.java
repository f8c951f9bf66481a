/*
 * Keeps the body of the download-count response in MitAdsManager.responseText, overwriting the
 * last stored response.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitDownloadCountResponseListener implements com.android.volley.Response.Listener<String> {
    final MitAdsManager owner;

    MitDownloadCountResponseListener(MitAdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void onResponse(String str) {
        owner.responseText = str;
    }
}
