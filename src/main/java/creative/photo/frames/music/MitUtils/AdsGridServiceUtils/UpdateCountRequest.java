/*
 * A Volley string request posting a form body with two fields: the package name of the
 * AdsManager's activity and the manager's clickedPackage. Both are read when Volley builds the
 * body at send time, so they reflect the manager's state at dispatch rather than at construction.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import java.util.HashMap;
import java.util.Map;

class UpdateCountRequest extends com.android.volley.toolbox.StringRequest {
    final AdsManager owner;

    /**
     * Sends this app's package and the manager's clickedPackage to updatecount.php.
     */
    UpdateCountRequest(AdsManager adsManager, int method, String url, com.android.volley.Response.Listener<String> onClickCountResponse, com.android.volley.Response.ErrorListener onErrorListener) {
        super(method, url, onClickCountResponse, onErrorListener);
        owner = adsManager;
    }

    @Override
    public String getBodyContentType() {
        // The form type matches getParams, whose map Volley encodes as the body.
        return AdConstants.CONTENT_TYPE_FORM;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AdConstants.PARAM_FROM_PACKAGE_NAME, owner.activity.getPackageName());
        // clickedPackage is read from the manager, so it must be set before queuing.
        params.put(AdConstants.PARAM_CLICKED_PACKAGE_NAME, owner.clickedPackage);
        return params;
    }

}
