/*
 * Stores the body of the download-count response in the AdsManager's responseText, replacing any
 * earlier value.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class DownloadCountResponseListener implements com.android.volley.Response.Listener<String> {
    final AdsManager owner;

    DownloadCountResponseListener(AdsManager adsManager) {
        owner = adsManager;
    }

    @Override
    public void onResponse(String str) {
        owner.responseText = str;
    }
}
