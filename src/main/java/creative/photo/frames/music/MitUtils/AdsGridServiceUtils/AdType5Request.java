/*
 * Builds the form-encoded POST that asks getad.php for the ad list with ad type 5 for a
 * MitAdsManager. Its listeners come from MitAdsManager.fetchAds.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for the ad list, ad type 5.
 */
class AdType5Request extends com.android.volley.toolbox.StringRequest {
    final MitAdsManager owner;

    AdType5Request(MitAdsManager adsManager, int method, String url, com.android.volley.Response.Listener<String> onDataResponse, com.android.volley.Response.ErrorListener onErrorLogListener) {
        super(method, url, onDataResponse, onErrorLogListener);
        owner = adsManager;
    }

    @Override
    public String getBodyContentType() {
        return AdConstants.CONTENT_TYPE_FORM;
    }

    @Override
    protected Map<String, String> getParams() {
        // Read when Volley builds the body, so the package name comes from the manager's activity
        // at that moment, along with adtype 5.
        Map<String, String> params = new HashMap<>();
        params.put(AdConstants.PARAM_PACKAGE_NAME, owner.activity.getPackageName());
        params.put(AdConstants.PARAM_AD_TYPE, AdConstants.AD_TYPE_FIVE);
        return params;
    }

}
