/*
 * Form-encoded POST for a TrendingAdsDialog with a single field, packagename. The value is read
 * from the dialog's activity when Volley builds the body, and the URL and listeners come from the
 * caller.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import java.util.HashMap;
import java.util.Map;

class PackageRequest extends com.android.volley.toolbox.StringRequest {
    final TrendingAdsDialog owner;

    PackageRequest(TrendingAdsDialog trendingAdsDialog, int method, String url, com.android.volley.Response.Listener<String> onFirstResponse, com.android.volley.Response.ErrorListener onErrorListener) {
        super(method, url, onFirstResponse, onErrorListener);
        owner = trendingAdsDialog;
    }

    @Override
    public String getBodyContentType() {
        return AdConstants.CONTENT_TYPE_FORM;
    }

    @Override
    protected Map<String, String> getParams() {
        // No adtype is sent, unlike AdType3Request.
        Map<String, String> params = new HashMap<>();
        params.put(AdConstants.PARAM_PACKAGE_NAME, owner.activity.getPackageName());
        return params;
    }

}
