package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitDataResponseListener implements com.android.volley.ab<String> {
    final MitAdsManager owner;

    MitDataResponseListener(MitAdsManager MitAdsManager) {
        owner = MitAdsManager;
    }

    @Override
    public void a(String str) {
        // Passes the response unchanged to the manager's parser.
        owner.parseAdsResponse(str);
    }
}
