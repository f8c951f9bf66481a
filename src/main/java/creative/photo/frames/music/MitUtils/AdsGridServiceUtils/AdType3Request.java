/*
 * Builds the form-encoded POST for a TrendingAdsDialog that asks for ads with ad type 3. The URL
 * and listeners come from the caller, and Volley passes the reply to those listeners.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request class for ad type 3
 */
class AdType3Request extends com.android.volley.toolbox.StringRequest {
    final TrendingAdsDialog owner;

    AdType3Request(TrendingAdsDialog trendingAdsDialog, int method, String url, com.android.volley.Response.Listener<String> onLoadMoreResponse, com.android.volley.Response.ErrorListener onErrorListener) {
        super(method, url, onLoadMoreResponse, onErrorListener);
        owner = trendingAdsDialog;
    }

    @Override
    public String getBodyContentType() {
        return AdConstants.CONTENT_TYPE_FORM;
    }

    @Override
    protected Map<String, String> getParams() {
        // The body has two fields: packagename, taken from the dialog's activity when Volley
        // encodes the body, and adtype 3, sent with the content type declared above.
        Map<String, String> params = new HashMap<>();
        params.put(AdConstants.PARAM_PACKAGE_NAME, owner.activity.getPackageName());
        params.put(AdConstants.PARAM_AD_TYPE, AdConstants.AD_TYPE_THREE);
        return params;
    }

}
