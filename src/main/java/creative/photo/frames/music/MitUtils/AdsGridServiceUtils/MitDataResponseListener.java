package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitDataResponseListener implements com.android.volley.Response.Listener<String> {
    final MitAdsManager owner;

    MitDataResponseListener(MitAdsManager MitAdsManager) {
        owner = MitAdsManager;
    }

    @Override
    public void onResponse(String str) {
        // Passes the response unchanged to the manager's parser.
        owner.parseAdsResponse(str);
    }
}
