/*
 * A Volley POST helper whose form body has a single field, the package name of the AdsManager's
 * activity, which is looked up when Volley builds the body.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import java.util.HashMap;
import java.util.Map;

class DownloadCountRequest extends com.android.volley.toolbox.StringRequest {
    final AdsManager owner;

    /**
     * Sends only this app's package name to updatedownloadcount.php.
     */
    DownloadCountRequest(AdsManager adsManager, int method, String url, com.android.volley.Response.Listener<String> onDownloadResponse, com.android.volley.Response.ErrorListener onErrorListener) {
        super(method, url, onDownloadResponse, onErrorListener);
        owner = adsManager;
    }

    @Override
    public String getBodyContentType() {
        return AdConstants.CONTENT_TYPE_FORM;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Read at send time, so the manager's activity must still be set when the queue dispatches
        // this request.
        params.put(AdConstants.PARAM_PACKAGE_NAME, owner.activity.getPackageName());
        return params;
    }

}
