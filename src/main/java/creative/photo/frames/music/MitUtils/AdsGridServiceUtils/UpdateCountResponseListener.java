/*
 * Stores the click-count response body in AdsManager.responseText, the field the download-count
 * listener also overwrites.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class UpdateCountResponseListener implements com.android.volley.Response.Listener<String> {
    final AdsManager owner;

    UpdateCountResponseListener(AdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void onResponse(String str) {
        owner.responseText = str;
    }
}
