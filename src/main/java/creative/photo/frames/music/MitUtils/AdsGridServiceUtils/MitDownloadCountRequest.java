package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import java.util.HashMap;
import java.util.Map;

class MitDownloadCountRequest extends com.android.volley.toolbox.ai {
    final MitAdsManager owner;

    /**
     * Sends only this app's package name to updatedownloadcount.php, the same as
     * DownloadCountRequest2.
     */
    MitDownloadCountRequest(MitAdsManager adsManager, int POST, String immuCache, com.android.volley.ab onDownloadResponse, com.android.volley.aa onErrorListener) {
        super(POST, immuCache, onDownloadResponse, onErrorListener);
        owner = adsManager;
    }

    @Override
    public String r() {
        return AdConstants.CONTENT_TYPE_FORM;
    }

    @Override
    protected Map<String, String> p() {
        Map<String, String> params = new HashMap<>();
        params.put(AdConstants.PARAM_PACKAGE_NAME, owner.activity.getPackageName());
        return params;
    }

}
