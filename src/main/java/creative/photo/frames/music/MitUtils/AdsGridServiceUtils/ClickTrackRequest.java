/*
 * Form-encoded POST that reports an ad click for a TrendingAdsDialog. It sends this app's package
 * name as frompackagename and the dialog's clickedPackage as clickedpackagename.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request class for tracking ad clicks
 */
class ClickTrackRequest extends com.android.volley.toolbox.StringRequest {
    final TrendingAdsDialog owner;

    ClickTrackRequest(TrendingAdsDialog trendingAdsDialog, int method, String url, com.android.volley.Response.Listener<String> onStringResponse, com.android.volley.Response.ErrorListener onErrorListener) {
        super(method, url, onStringResponse, onErrorListener);
        owner = trendingAdsDialog;
    }

    @Override
    public String getBodyContentType() {
        return AdConstants.CONTENT_TYPE_FORM;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads these fields when it builds the body, so the dialog's clickedPackage must
        // hold the clicked package by then, not only when the request is created.
        Map<String, String> params = new HashMap<>();
        params.put(AdConstants.PARAM_FROM_PACKAGE_NAME, owner.activity.getPackageName());
        params.put(AdConstants.PARAM_CLICKED_PACKAGE_NAME, owner.clickedPackage);
        return params;
    }

}
